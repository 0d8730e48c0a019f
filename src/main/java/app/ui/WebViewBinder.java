/*
 * Builds a WebViewBinding for a fragment by finding the view with id web_view below the fragment's
 * root view. The search starts at each direct child of the root, not the root itself, and stops at
 * the first match; a missing view throws a NullPointerException naming the resource.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import binding.WebViewBinding;

import com.bellavia.mobile.R;
import com.bellavia.mobile.webview.BellaViaWebView;

import androidx.fragment.app.Fragment;

import functions.OneArgFunction;

import jvm.RuntimeChecks;

public final class WebViewBinder implements OneArgFunction {
    @Override
    public final Object bind(Object p) {
        RuntimeChecks.checkParameterNotNull((Fragment) p, "fragment");

        View view0 = ((Fragment) p).requireView();
        View view;
        // A root that is not a ViewGroup has no children to search, so it leads straight to the
        // missing-view error.
        if ((view0 instanceof ViewGroup)) {
            ViewGroup group = (ViewGroup) view0;
            int childCount = group.getChildCount();
            View childAt = null;
            for (int i = 0; i < childCount; i++) {
                childAt = group.getChildAt(i).findViewById(R.id.web_view);
                if (childAt != null) {
                    break;
                }
            }
            view = childAt;
        } else {
            view = null;
        }

        // The found view must be a BellaViaWebView, or this cast throws.
        BellaViaWebView webView = (BellaViaWebView) view;
        if (webView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view0.getResources().getResourceName(R.id.web_view));
        }

        // The root view must be a FrameLayout.
        FrameLayout root = (FrameLayout) view0;
        return new WebViewBinding(webView);
    }
}
