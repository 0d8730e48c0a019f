package binding;

import com.bellavia.mobile.webview.BellaViaWebView;

/**
 * The main screen's view binding: its web view.
 */
public final class WebViewBinding {
    public final BellaViaWebView webView;

    public WebViewBinding(BellaViaWebView webView) {
        this.webView = webView;
    }
}
