package app.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.libinfo.MultiTypeHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.bellavia.mobile.ui.model.JavascriptRequestMessage
import com.bellavia.mobile.ui.model.NotificationArgs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import prefs.PreferenceStore
import push.PushService
import routing.RouteUrlWriter
import urls.UrlRules

/**
 * The main screen's state: the URL to load and the late answers to the page.
 */
class MainViewModel(@JvmField val storage: PreferenceStore, private val pushService: PushService) : ViewModel() {
    @JvmField
    val routeUrlWriter = RouteUrlWriter(storage)

    private val _webLoad = MutableStateFlow("")
    val webLoad: StateFlow<String> = _webLoad

    private val _response = MutableSharedFlow<ResponseEvent>(extraBufferCapacity = 16)
    val response: SharedFlow<ResponseEvent> = _response

    /** The stored trade page, else the site's start URL, with the notification's fields as query parameters. */
    fun load(args: NotificationArgs) {
        val url = storage.preferences.getString("storedUrl", null) ?: UrlRules.SITE_URL
        val builder = Uri.parse(url).buildUpon()
        args.accountId?.let { builder.appendQueryParameter("accountId", it) }
        args.env?.let { builder.appendQueryParameter("env", it) }
        _webLoad.value = builder.build().toString()
    }

    /** Answers the request with the push token, or with null when the service fails. */
    suspend fun savePushToken(message: JavascriptRequestMessage) {
        val token = try {
            suspendCancellableCoroutine<String?> { waiter ->
                @Suppress("UNCHECKED_CAST")
                pushService.token.addOnCompleteListener(MultiTypeHolder(0, waiter) as OnCompleteListener<String>)
            }
        } catch (e: Exception) {
            null
        }
        _response.emit(ResponseEvent(message, token))
    }
}
