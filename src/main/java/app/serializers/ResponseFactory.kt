/*
 * Adds a createResponse extension to the response message's companion. It builds the answer to a
 * request by delegating to a new JavascriptResponseMessageCompanion.
 */
package app.serializers

import com.bellavia.mobile.ui.model.JavascriptRequestMessage
import com.bellavia.mobile.ui.model.JavascriptResponseMessage

fun JavascriptResponseMessage.Companion.createResponse(request: JavascriptRequestMessage): JavascriptResponseMessage =
    JavascriptResponseMessageCompanion.createResponse(JavascriptResponseMessageCompanion(), request)
