package app.viewmodel

import com.bellavia.mobile.ui.model.JavascriptRequestMessage

/**
 * A late answer to a request: its result, or null when there is none.
 */
data class ResponseEvent(val request: JavascriptRequestMessage, val result: String?)
