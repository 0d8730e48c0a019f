/*
 * Runs response collection on the main dispatcher; immediate skips redispatching when the caller
 * is already there.
 */
package app.ui

import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal suspend inline fun launchResponse(flow: Flow<Any?>, fragment: MainFragment) {
    withContext(Dispatchers.Main.immediate) {
        collectResponse(flow, fragment)
    }
}
