/*
 * Feeds each emitted ResponseEvent to a kind-1 handler, which replies to the page.
 */
package app.ui

import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend inline fun collectResponse(flow: Flow<Any?>, fragment: MainFragment) {
    flow.collect(JavascriptMessageHandler(fragment, 1))
}
