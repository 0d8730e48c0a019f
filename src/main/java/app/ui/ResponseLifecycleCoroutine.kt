package app.ui

import androidx.lifecycle.T_2
import c0.U_2
import com.bellavia.mobile.ui.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend inline fun lifecycleResponse(lifecycle: U_2, flow: Flow<Any?>, fragment: MainFragment) {
    // Passes lifecycle unchanged; launchResponse runs inside the block.
    T_2.i(lifecycle) {
        launchResponse(flow, fragment)
    }
}
