/*
 * Drives MainFragment's JavaScript bridge the way the page would. Each test posts a JSON message
 * to javascriptBridge and checks the scripts the WebView is asked to run. It also checks side
 * effects on the vibrator, stored preferences, started share intents and the push token.
 * RecordingWebView replaces the WebView shadow so evaluateJavascript only records its script. post
 * clears that record, posts, and drains the main looper before returning it. Every answer is a
 * window.postMessage call carrying type, id, status and data.
 */
package com.bellavia.mobile.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.VibratorManager;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWebView;

import push.PushService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BridgeTest.RecordingWebView.class)
public class BridgeTest {
    /** Keeps every script the screen runs in the page, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it is shared by all instances and tests; post clears it before each message.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Only records; the script is not run and the callback is never invoked.
            scripts.add(script);
        }
    }

    MainActivity activity;
    MainFragment fragment;

    @Before
    public void start() {
        activity = MainScreenTest.start(null);
        fragment = MainScreenTest.fragment(activity);
    }

    @After
    public void serviceBack() {
        // Resets the static failure switch so a test that set it cannot affect the next one.
        PushService.unavailable = null;
    }

    List<String> post(String json) {
        RecordingWebView.scripts.clear();
        fragment.javascriptBridge.postMessage(json);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        // Returns the shared list itself, not a copy, so the next post clears what an earlier call
        // returned.
        return RecordingWebView.scripts;
    }

    /**
     * Builds the expected reply with id fixed at "7". For example, answer("haptic", "ok", "null")
     * gives
     * window.postMessage(JSON.stringify({"type":"haptic","id":"7","status":"ok","data":null}),
     * "*");
     */
    static String answer(String type, String status, String data) {
        return "window.postMessage(JSON.stringify({\"type\":\"" + type + "\",\"id\":\"7\",\"status\":\"" + status
                + "\",\"data\":" + data + "}), \"*\");";
    }

    ShadowVibrator vibrator() {
        // Reaches the default vibrator through VibratorManager and wraps it in its Robolectric
        // shadow to read the last pattern played.
        return shadowOf(fragment.getContext().getSystemService(VibratorManager.class).getDefaultVibrator());
    }

    @Test
    public void hapticPlaysItsPatternUnlessSilentOrUnknown() {
        assertEquals(List.of(answer("haptic", "ok", "null")),
                post("{\"type\":\"haptic\",\"id\":\"7\",\"data\":{\"hapticFeedbackType\":\"IMPACTHEAVY\"}}"));
        // IMPACTHEAVY is expected to vibrate once for 60 ms after no delay. A repeat of -1 means
        // the pattern does not repeat.
        assertArrayEquals(new long[]{0, 60}, vibrator().getPattern());
        assertEquals(-1, vibrator().getRepeat());

        post("{\"type\":\"haptic\",\"id\":\"8\",\"data\":{\"hapticFeedbackType\":\"nope\"}}");
        // An unknown type leaves the previous pattern in place, so nothing new was played.
        assertArrayEquals(new long[]{0, 60}, vibrator().getPattern());

        // With the ringer silent, selection must not vibrate either; the pattern still reads {0,
        // 60}.
        fragment.getContext().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        post("{\"type\":\"haptic\",\"id\":\"9\",\"data\":{\"hapticFeedbackType\":\"selection\"}}");
        assertArrayEquals(new long[]{0, 60}, vibrator().getPattern());
    }

    @Test
    public void accountIsStoredAndRemoved() {
        assertEquals(List.of(answer("account", "ok", "null")),
                post("{\"type\":\"account\",\"id\":\"7\",\"data\":{\"accountId\":\"42\"}}"));
        assertEquals("42", fragment.getViewModel().storage.preferences.getString("accountId", null));
        // An empty data object removes the key rather than storing null.
        post("{\"type\":\"account\",\"id\":\"7\",\"data\":{}}");
        assertFalse(fragment.getViewModel().storage.preferences.contains("accountId"));
    }

    @Test
    public void webLoadedMarksTheDevice() {
        // web-loaded first sets window.device and then answers; the list checks that order.
        assertEquals(List.of("window.device = \"android\"", answer("web-loaded", "ok", "null")),
                post("{\"type\":\"web-loaded\",\"id\":\"7\",\"data\":null}"));
    }

    @Test
    public void shareSendsTextOrTheImage() {
        assertEquals(List.of(answer("share", "ok", "null")),
                post("{\"type\":\"share\",\"id\":\"7\",\"data\":{\"message\":\"hi\"}}"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(activity.getString(com.bellavia.mobile.R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("text/plain", text.getType());
        assertEquals("hi", text.getStringExtra(Intent.EXTRA_TEXT));

        // Encodes a real 2x2 PNG as a data URL so the image branch has something it can decode.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        post("{\"type\":\"share\",\"id\":\"7\",\"data\":{\"message\":\"hi\",\"url\":\"" + url + "\"}}");
        Intent image = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/*", image.getType());
        // The image goes out as a content URI under the app's FileProvider authority, with read
        // permission granted to the receiver.
        assertEquals("com.bellavia.mobile.fileprovider", image.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class).getAuthority());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A data URL whose payload does not decode to an image falls back to sharing plain text.
        post("{\"type\":\"share\",\"id\":\"7\",\"data\":{\"message\":\"hi\",\"url\":\"data:image/png;base64,AAAA\"}}");
        assertEquals("text/plain", shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getType());
    }

    @Test
    public void pushTokenAnswersWithTheTokenOrAnError() {
        // Asks the push service for its token so the expected data is that same string, quoted as
        // JSON.
        String token = new PushService(activity).getToken().getResult();
        assertEquals(List.of(answer("push-token", "ok", "\"" + token + "\"")), post("{\"type\":\"push-token\",\"id\":\"7\",\"data\":null}"));
        // Setting the static failure makes the token call fail. The bridge still answers, with
        // status error and null data.
        PushService.unavailable = new IllegalStateException("offline");
        assertEquals(List.of(answer("push-token", "error", "null")), post("{\"type\":\"push-token\",\"id\":\"7\",\"data\":null}"));
    }

    @Test
    public void unknownOrBrokenMessagesGetNoAnswer() {
        // An unknown type, malformed JSON and a request without an id each produce no script at
        // all.
        assertEquals(List.of(), post("{\"type\":\"dance\",\"id\":\"7\",\"data\":null}"));
        assertEquals(List.of(), post("{oops"));
        assertEquals(List.of(), post("{\"type\":\"account\",\"data\":null}"));
    }
}
