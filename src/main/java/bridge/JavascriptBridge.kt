package bridge

import android.webkit.JavascriptInterface
import app.libinfo.MultiTypeHolder
import app.serializers.JavascriptRequestMessageSerializer
import com.bellavia.mobile.ui.model.JavascriptRequestMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The object the page sees as ReactNativeWebView. Each message it posts is decoded and handed to
 * the message flow; one that does not decode is dropped.
 */
class JavascriptBridge(private val jsonSerializer: MultiTypeHolder) {
    private val _messages = MutableSharedFlow<JavascriptRequestMessage>(extraBufferCapacity = 64)
    val messages: SharedFlow<JavascriptRequestMessage> = _messages

    @JavascriptInterface
    fun postMessage(message: String) {
        val request = jsonSerializer.deserialize(JavascriptRequestMessageSerializer.INSTANCE, message)
        if (request is JavascriptRequestMessage) {
            _messages.tryEmit(request)
        }
    }
}
