/*
 * WebView client for MainFragment's web view that decides where navigations go and remembers a
 * page of the app's own site. After a page finishes loading, an internal URL is reduced to its
 * trade page and written to the preferences behind the view model's route writer. Link clicks are
 * routed by scheme: mailto links open mail, intent links start a browsable activity, internal
 * pages load in place, and other links go to an outside app when one can handle them.
 */
package app.ui;

import actions.WebActionHandler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.bellavia.mobile.ui.MainFragment;

import java.net.URLDecoder;

import jvm.RuntimeChecks;

import kotlin.Result;
import kotlin.ResultKt;

import prefs.PreferenceStore;

import routing.RouteUrlWriter;

import urls.UrlRules;

public final class BellaViaWebViewClient extends WebViewClient {
    public final MainFragment fragment;

    public BellaViaWebViewClient(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        RuntimeChecks.checkParameterNotNull(url, "url");
        super.onPageFinished(view, url);
        MainFragment fragment = this.fragment;
        RouteUrlWriter routeUrlWriter = fragment.getViewModel().routeUrlWriter;

        // Parsing follows Kotlin's Result style, so any throwable becomes a failure, uri becomes
        // null and nothing is saved.
        Object b;
        try {
            b = Uri.parse(url);
        } catch (Throwable th) {
            b = ResultKt.createFailure(th);
        }
        Uri uri = (Uri) (b instanceof Result.Failure ? null : b);
        // Remember the trade page of the app's own site once it has loaded.
        if (uri != null && UrlRules.isInternalUrl(uri)) {
            // Keeps the scheme and encoded authority, replaces the path with "trade" and drops any
            // query or fragment; the result is stored under "storedUrl" with apply, which writes
            // asynchronously.
            String tradeUrl = new Uri.Builder().scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority()).path("trade")
                    .build().toString();
            RuntimeChecks.checkExpressionNotNull(tradeUrl, "toString(...)");
            SharedPreferences.Editor editor = ((PreferenceStore) routeUrlWriter.preferenceStore).preferences.edit();
            editor.putString("storedUrl", tradeUrl);
            editor.apply();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        RuntimeChecks.checkParameterNotNull(webView, "view");
        RuntimeChecks.checkParameterNotNull(webResourceRequest, "request");
        MainFragment fragment = this.fragment;
        FragmentActivity context = fragment.getActivity();
        // True stops the WebView from loading the URL; false lets the WebView load it itself.
        boolean res;
        if (context != null) {
            // webActionHandler must have been injected before any navigation, or this throws as an
            // uninitialized property.
            if (fragment.webActionHandler == null) {
                RuntimeChecks.throwUninitialized("webActionHandler");
                throw null;
            }
            String url = webResourceRequest.getUrl().toString();
            RuntimeChecks.checkExpressionNotNull(url, "toString(...)");
            if (url.startsWith("mailto")) {
                try {
                    // The URL is percent-decoded before MailTo parses it; any failure returns
                    // false, so the WebView attempts the link itself.
                    MailTo mt = MailTo.parse(URLDecoder.decode(url, "utf-8"));
                    RuntimeChecks.checkExpressionNotNull(mt, "parse(...)");
                    WebActionHandler.openMailTo(context, mt);
                    res = true;
                } catch (Exception e) {
                    res = false;
                }
            } else {
                if (url.startsWith("intent")) {
                    try {
                        // Any parse or launch failure, such as no activity for the intent, returns
                        // false.
                        Intent intent = Intent.parseUri(url, 1);
                        // Web content may only reach browsable activities, never an explicit component.
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                        res = true;
                    } catch (Exception e) {
                        res = false;
                    }
                } else {
                    Uri parsed = Uri.parse(url);
                    RuntimeChecks.checkExpressionNotNull(parsed, "parse(...)");
                    // The app's own pages stay inside the WebView.
                    if (UrlRules.isInternalUrl(parsed)) {
                        res = false;
                    } else {
                        Intent intent2 = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        intent2.addCategory("android.intent.category.DEFAULT");
                        // The view intent is started only if some activity resolves it; otherwise
                        // false hands the URL back to the WebView.
                        if (context.getPackageManager().resolveActivity(intent2, 0) != null) {
                            context.startActivity(intent2);
                            res = true;
                        } else {
                            res = false;
                        }
                    }
                }
            }
        } else {
            // Without an activity, for example when the fragment is not attached, the default
            // WebViewClient decision applies.
            res = super.shouldOverrideUrlLoading(webView,
                    webResourceRequest);
        }
        return res;
    }
}
