/*
 * Starts MainActivity through Robolectric and checks what the main screen sets up. This covers
 * navigation arguments parsed from a notification payload, the web view's URL and settings, the
 * bridge and shared serializer, and the view model instance. It also covers the notification
 * permission prompt, argument bundle checks and the data store file path. The other screen tests
 * reuse start and fragment to get a running activity and the fragment hosted by its navigation
 * host.
 */
package com.bellavia.mobile.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import app.libinfo.MultiTypeHolder;
import app.ui.FactoryOrFileProvider;
import app.ui.MainFragmentArgs;
import app.viewmodel.MainViewModel;

import com.bellavia.mobile.R;
import com.bellavia.mobile.ui.model.NotificationArgs;

import datastore.StoreName;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Adds a customData extra only when one is given, then builds and sets up the activity. It
     * drains the main looper so queued start-up work has run before any checks.
     */
    static MainActivity start(String customData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (customData != null) {
            intent.putExtra("customData", customData);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static MainFragment fragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Takes the nav host's first child fragment as the screen; get(0) throws if no child is
        // attached.
        return (MainFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void startLoadsTheSiteWithTheBridgeAndInjectedFields() {
        MainActivity activity = start(null);
        MainFragment fragment = fragment(activity);
        WebView webView = activity.findViewById(R.id.web_view);
        // Without a payload, both notification fields are null and the bare site root is loaded.
        assertEquals(new NotificationArgs(null, null), fragment.getArgs().getMainFragmentArgs());
        assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // Expects the user agent to be the app's formatted string resource rather than the WebView
        // default.
        assertEquals(activity.getString(0x7f11011d, "2.0.0"), webView.getSettings().getUserAgentString());
        // The bridge object must be registered under the name ReactNativeWebView.
        assertSame(fragment.javascriptBridge, shadowOf(webView).getJavascriptInterface("ReactNativeWebView"));
        assertSame(activity.jsonSerializer, fragment.jsonSerializer);
        assertNotNull(fragment.messageJob);
        assertNotNull(fragment.webActionHandler);
        // A fresh MultiTypeHolder built from the fragment's own store, factory and extras must
        // return the same MainViewModel. This shows the view model lives in that store.
        MainViewModel again = (MainViewModel) new MultiTypeHolder(fragment.getViewModelStore(),
                fragment.getDefaultViewModelProviderFactory(), fragment.getDefaultViewModelCreationExtras())
                .obtainViewModel(MainViewModel.class);
        assertSame(fragment.getViewModel(), again);
    }

    @Test
    public void notificationPayloadReachesTheScreenAndTheUrl() {
        MainActivity activity = start("{\"accountId\":\"42\",\"env\":\"staging\"}");
        assertEquals(new NotificationArgs("42", "staging"), fragment(activity).getArgs().getMainFragmentArgs());
        WebView webView = activity.findViewById(R.id.web_view);
        // Both payload fields are appended to the loaded URL as query parameters, accountId first.
        assertEquals("http://localhost:8080/?accountId=42&env=staging", shadowOf(webView).getLastLoadedUrl());
        assertEquals(new NotificationArgs(null, "dev"), fragment(start("{\"env\":\"dev\"}")).getArgs().getMainFragmentArgs());
        // A payload with only env keeps accountId null. Malformed JSON falls back to empty
        // arguments rather than failing the start.
        assertEquals(new NotificationArgs(null, null), fragment(start("{oops")).getArgs().getMainFragmentArgs());
    }

    @Test
    public void storedTradeUrlIsLoadedInstead() {
        // Seeds the app_preferences file with commit, so the value is written before the activity
        // starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .edit().putString("storedUrl", "http://localhost:8080/trade").commit();
        WebView webView = start(null).findViewById(R.id.web_view);
        assertEquals("http://localhost:8080/trade", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void asksForNotificationsOnlyWhenTheyAreOff() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        // With notifications off, start-up requests POST_NOTIFICATIONS; with them on, no
        // permission request is made.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(start(null)).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(manager).setNotificationsEnabled(true);
        assertNull(shadowOf(start(null)).getLastRequestedPermission());
    }

    @Test
    public void argumentsRefuseAMissingOrNullValue() {
        Exception missing = assertThrows(IllegalArgumentException.class, () -> MainFragmentArgs.fromBundle(new Bundle()));
        Bundle withNull = new Bundle();
        // A key present with a null value is refused separately from an absent key, and the two
        // messages tell them apart.
        withNull.putParcelable("mainFragmentArgs", null);
        Exception nulled = assertThrows(IllegalArgumentException.class, () -> MainFragmentArgs.fromBundle(withNull));
        assertTrue(missing.getMessage().contains("is missing"));
        assertTrue(nulled.getMessage().contains("null value"));
    }

    @Test
    public void preferencesFileIsUnderDatastore() {
        Context context = RuntimeEnvironment.getApplication();
        // The store name resolves to a file under datastore in the app's files directory, with the
        // .preferences_pb suffix: settings gives datastore/settings.preferences_pb.
        File file = (File) new FactoryOrFileProvider(1, context, new StoreName("settings")).get();
        assertEquals(new File(context.getFilesDir(), "datastore/settings.preferences_pb"), file);
        // A null store name fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> new FactoryOrFileProvider(1, context, new StoreName(null)).get());
    }
}
