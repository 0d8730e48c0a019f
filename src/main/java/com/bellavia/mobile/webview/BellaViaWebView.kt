package com.bellavia.mobile.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view that shows the site.
 */
class BellaViaWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
