/*
 * Feeds each emitted URL to a kind-0 handler, which loads it in the WebView.
 */
package app.ui

import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend inline fun collectWebLoad(flow: Flow<Any?>, fragment: MainFragment) {
    flow.collect(JavascriptMessageHandler(fragment, 0))
}
