/*
 * Feeds each emitted request message to a kind-2 JavascriptMessageHandler until the flow ends.
 */
package app.ui

import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend inline fun collectMessage(flow: Flow<Any?>, fragment: MainFragment) {
    flow.collect(JavascriptMessageHandler(fragment, 2))
}
