/*
 * Runs request-message collection on the main dispatcher; immediate skips redispatching when the
 * caller is already there.
 */
package app.ui

import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal suspend inline fun launchMessage(flow: Flow<Any?>, fragment: MainFragment) {
    withContext(Dispatchers.Main.immediate) {
        collectMessage(flow, fragment)
    }
}
