/*
 * Turns values from three flows into WebView actions, choosing the path by the kind given at
 * construction. Kind 0 loads a URL after attaching the fragment's bridge, 1 sends a finished
 * ResponseEvent back to the page, and any other kind handles a request message by its type. The
 * collector functions in this package build it with kinds 0, 1 and 2, and run it on the main
 * dispatcher while the owner is started. Every reply reaches the page through
 * fragment.sendResponse, built by createResponse from the request.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.VibratorManager
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.io.FileStreams
import app.serializers.HapticFeedbackType
import app.serializers.createResponse
import app.viewmodel.ResponseEvent
import com.bellavia.mobile.R
import com.bellavia.mobile.ui.MainFragment
import com.bellavia.mobile.ui.model.JavascriptRequestMessage
import com.bellavia.mobile.ui.model.JavascriptResponseMessage
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * kind is never checked: every value other than 0 and 1 falls into the request-message branch, so
 * it must match the type of values the flow emits.
 */
class JavascriptMessageHandler(private val fragment: MainFragment, private val kind: Int) : FlowCollector<Any?> {
    /**
     * arg is cast without a check in each branch, so a value of the wrong type throws
     * ClassCastException out of collect and ends that flow's collection.
     */
    override suspend fun emit(arg: Any?) {
        when (kind) {
            0 -> {
                // Load URL
                (arg as String).let { url ->
                    if (url.isNotEmpty()) {
                        // An empty URL is ignored entirely, so no bridge is attached and nothing
                        // loads.
                        val binding = fragment.binding
                        val webView = binding.webView
                        with(webView) {
                            // The bridge is attached before loadUrl because WebView exposes an
                            // added interface only to pages loaded afterwards. Each emitted URL
                            // attaches it again under the same name, replacing the earlier one.
                            addJavascriptInterface(
                                fragment.javascriptBridge, "ReactNativeWebView"
                            )
                        }
                        fragment.binding.webView.loadUrl(url)
                    }
                }
            }
            1 -> {
                // collectResponse
                val responseStatus: ResponseEvent = arg as ResponseEvent
                // Success rests only on a non-null result, so a null result yields status "error"
                // with null data.
                val isSuccess = responseStatus.result != null
                // The reply is built from the original request, and copy then replaces only status
                // and data.
                JavascriptResponseMessage.Companion.createResponse(responseStatus.request)
                    .copy(
                        status = if (isSuccess) "ok" else "error",
                        data = responseStatus.result
                    )
                    .let { data ->
                        fragment.sendResponse(data)
                    }
            }
            else -> {
                // collectMessage
                val message = arg as JavascriptRequestMessage
                val type = message.type
                // haptic, account, web-loaded and share reply at once, while push-token and
                // unknown types send no reply from this branch.
                when (type) {
                    "haptic" -> {
                        // Missing data or a missing hapticFeedbackType key skips vibration, but
                        // the reply below is still sent.
                        message.data?.let { data ->
                            data["hapticFeedbackType"]?.let { feedbackTypeString ->
                                val audioManager = fragment.context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                                // Only the SILENT ringer mode suppresses vibration. With no
                                // context, audioManager is null and isSilent is false, and the
                                // null vibrator below makes the call do nothing.
                                val isSilent = audioManager?.ringerMode == AudioManager.RINGER_MODE_SILENT

                                if (!isSilent) {
                                    val vibrator = fragment.context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                                    val defaultVibrator = vibrator?.defaultVibrator

                                    // The string matches an entry's value ignoring case, and an
                                    // unmatched string becomes UNKNOWN.
                                    val feedbackType = HapticFeedbackType.entries.firstOrNull {
                                        it.value.equals(feedbackTypeString, ignoreCase = true)
                                    } ?: HapticFeedbackType.UNKNOWN

                                    // The pattern is picked by ordinal, so reordering the
                                    // HapticFeedbackType entries changes each type's vibration.
                                    // Each array alternates off and on durations in milliseconds,
                                    // starting with a 0 ms delay; ordinal 5, for example, waits 0,
                                    // vibrates 40, pauses 60 and vibrates 20. Ordinal 7 gives no
                                    // vibration, and any ordinal above 7 throws.
                                    val pattern = when (feedbackType.ordinal) {
                                        0 -> longArrayOf(0, 30)
                                        1 -> longArrayOf(0, 60)
                                        2 -> longArrayOf(0, 20)
                                        3 -> longArrayOf(0, 40)
                                        4 -> longArrayOf(0, 20, 40, 30, 40, 40)
                                        5 -> longArrayOf(0, 40, 60, 20)
                                        6 -> longArrayOf(0, 20, 60, 40)
                                        7 -> null
                                        else -> throw NoWhenBranchMatchedException()
                                    }

                                    if (pattern != null) {
                                        // Repeat index -1 plays the pattern once instead of
                                        // looping.
                                        defaultVibrator?.vibrate(pattern, -1)
                                    }
                                }
                            }
                        }
                        // Send immediate response
                        JavascriptResponseMessage.Companion.createResponse(message).let { response ->
                            fragment.sendResponse(response)
                        }
                    }
                    "account" -> {
                        val preferencesRepository = fragment.viewModel
                        // A missing accountId stores null, which SharedPreferences treats as
                        // removing the key. apply writes in the background and reports no failure.
                        val accountId = message.data?.get("accountId")
                        val editor = preferencesRepository.storage.preferences.edit()
                        editor.putString("accountId", accountId)
                        editor.apply()
                        // Send immediate response
                        JavascriptResponseMessage.Companion.createResponse(message).let { response ->
                            fragment.sendResponse(response)
                        }
                    }
                    "web-loaded" -> {
                        val binding = fragment.binding
                        // Sets window.device once the page reports it has loaded. The null
                        // callback ignores the script's result.
                        binding.webView.evaluateJavascript("window.device = \"android\"", null)

                        // Send immediate response
                        JavascriptResponseMessage.Companion.createResponse(message).let { response ->
                            fragment.sendResponse(response)
                        }
                    }
                    "share" -> {
                        message.data?.let { data ->
                            val context = fragment.context
                            // Without a context the whole share is skipped, but the reply is still
                            // sent.
                            if (context != null) {
                                // The name has one-second resolution, so two shares in the same
                                // second write the same cache file.
                                val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
                                val timestamp = simpleDateFormat.format(Date())
                                val imageFile = File(context.externalCacheDir, "$timestamp.png")
                                // A missing or unreadable image falls back to sharing text only
                                val imageSaved = data["url"]?.split(",")?.getOrNull(1)?.let { dataImage ->
                                    runCatching {
                                        // Flag 0 is Base64.DEFAULT.
                                        val byteArray = Base64.decode(dataImage, 0)
                                        // decodeByteArray returns null for bytes it cannot decode,
                                        // and calling compress on that null throws inside
                                        // runCatching, so the share falls back to text.
                                        val decodedImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                                        // use closes the stream even when compress throws.
                                        FileStreams.wrap(imageFile, FileOutputStream(imageFile)).use { fileOutputStream ->
                                            decodedImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                                        }
                                    }.getOrNull()
                                }
                                // Send system share sheet
                                Intent(Intent.ACTION_SEND).apply {
                                    putExtra(Intent.EXTRA_TEXT, data["message"])
                                    if (imageSaved != null) {
                                        // FileProvider exposes the cache file as a content URI.
                                        val saveFileUrlAsUri = FileProvider.getUriForFile(
                                            context, "com.bellavia.mobile.fileprovider", imageFile
                                        )
                                        putExtra(Intent.EXTRA_STREAM, saveFileUrlAsUri)
                                        this.type = "image/*" // Set MIME type for images
                                    } else {
                                        this.type = "text/plain"
                                    }
                                    // The read flag lets the receiving app open the content URI in
                                    // EXTRA_STREAM, and the task flags open that app's activity in
                                    // a separate task.
                                    addFlags(
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    )
                                }.let { shareIntent ->
                                    val chooser = Intent.createChooser(shareIntent, fragment.requireContext().resources.getString(R.string.share_via))
                                    fragment.startActivity(chooser)
                                }
                            }
                        }
                        // Send immediate response
                        JavascriptResponseMessage.Companion.createResponse(message).let { response ->
                            fragment.sendResponse(response)
                        }
                    }
                    "push-token" -> {
                        val preferencesRepository = fragment.viewModel
                        // The save runs in the ViewModel's scope, so stopping this collector does
                        // not cancel it; no reply is sent here.
                        preferencesRepository.viewModelScope.launch {
                            preferencesRepository.savePushToken(message)
                        }
                    }
                    else -> {
                        // Unknown types are only logged and get no reply.
                        Log.d(MainFragment.TAG, "Unknown message type")
                    }
                }
            }
        }
    }
}
