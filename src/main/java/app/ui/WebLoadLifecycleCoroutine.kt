/*
 * Collects URLs only while the owner is at least STARTED, cancelling collection when it drops
 * below and starting a fresh collect on return.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend inline fun lifecycleWebLoad(lifecycle: LifecycleOwner, flow: Flow<Any?>, fragment: MainFragment) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launchWebLoad(flow, fragment)
    }
}
