/*
 * Exercises the WebViewClient that MainActivity installs on its web view by feeding URLs straight
 * to shouldOverrideUrlLoading. It checks which links the client takes over, by starting an
 * activity, and which it leaves to the WebView. It also checks which finished pages are remembered
 * as the trade URL in preferences.
 */
package com.bellavia.mobile.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellavia.mobile.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    MainActivity activity;
    WebView webView;
    WebViewClient client;

    @Before
    public void start() {
        activity = MainScreenTest.start(null);
        webView = activity.findViewById(R.id.web_view);
        client = shadowOf(webView).getWebViewClient();
    }

    boolean open(String url) {
        // Minimal request: main frame, user gesture, GET, no redirect and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        return client.shouldOverrideUrlLoading(webView, request);
    }

    @Test
    public void mailtoOpensAMailApp() {
        // Query parameters are percent-decoded into subject and body, so Hi%20there becomes Hi
        // there.
        assertTrue(open("mailto:a@example.org?subject=Hi%20there&body=Line"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"a@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi there", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Line", mail.getStringExtra(Intent.EXTRA_TEXT));
        // A bad escape such as %zz makes the client decline the link rather than throw.
        assertFalse(open("mailto:a@example.org?subject=%zz"));
    }

    @Test
    public void intentLinksReachOnlyBrowsableActivities() {
        // The component named in the intent URI is dropped and the browsable category is added.
        // Only activities that accept browsable links can receive it.
        assertTrue(open("intent://host/path#Intent;scheme=https;component=com.other/.Secret;end"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNull(started.getComponent());
        assertNull(started.getSelector());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Without the closing end marker, the link is expected to be refused.
        assertFalse(open("intent://host#Intent;scheme=https"));
    }

    @Test
    public void outsideLinksGoToAViewerWhenOneResolves() {
        // Before any app resolves the view intent, the outside link is left to the WebView.
        assertFalse(open("https://example.org/page"));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.viewer";
        viewer.activityInfo.name = "com.viewer.View";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")).addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a viewer for exactly this VIEW intent with the default category, so the
        // client's lookup now finds a match.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
        assertTrue(open("https://example.org/page"));
        assertEquals(Uri.parse("https://example.org/page"), shadowOf(activity).getNextStartedActivity().getData());
        // The site's own host and port stay in the WebView even with a viewer registered.
        assertFalse(open("http://localhost:8080/markets"));
    }

    @Test
    public void finishedSitePageStoresTheTradeUrl() {
        MainFragment fragment = MainScreenTest.fragment(activity);
        client.onPageFinished(webView, "https://example.org/x");
        // Neither another host nor an unparsable string stores anything.
        client.onPageFinished(webView, "not a url");
        assertFalse(fragment.getViewModel().storage.preferences.contains("storedUrl"));
        client.onPageFinished(webView, "http://localhost:8080/markets?x=1");
        assertEquals("http://localhost:8080/trade", fragment.getViewModel().storage.preferences.getString("storedUrl", null));
    }
}
