/*
 * Builds an acknowledgment response from a request and hands out the shared serializer instance
 * for response messages.
 */
package app.serializers;

import com.bellavia.mobile.ui.model.JavascriptRequestMessage;
import com.bellavia.mobile.ui.model.JavascriptResponseMessage;

import kotlinx.serialization.KSerializer;

public final class JavascriptResponseMessageCompanion {
    public static JavascriptResponseMessage createResponse(JavascriptResponseMessageCompanion companion, JavascriptRequestMessage requestMessage) {
        // Example: a request with type "x" and id "7" becomes a response with type "x", id "7",
        // status "ok" and data null.
        return new JavascriptResponseMessage(requestMessage.getType(), requestMessage.getId(), "ok", (String) null);
    }

    public final KSerializer serializer() {
        return JavascriptResponseMessageSerializer.INSTANCE;
    }
}
