package app.ui

import androidx.navigation.fragment.NavHostFragment
import com.bellavia.mobile.R
import com.bellavia.mobile.ui.MainActivity

/**
 * Selects behaviour by kind: 0 casts source to MainActivity and 3 to an array, and any other kind
 * returns source unchanged. A source of the wrong type throws ClassCastException.
 */
class ValueProvider(private val kind: Int, private val source: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Navigation host of the activity
                val activity = source as MainActivity
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                fragment as NavHostFragment
            }
            3 -> {
                // Iterator over the captured array
                @Suppress("UNCHECKED_CAST") val array = source as Array<Any?>
                array.iterator()
            }
            else -> source
        }
    }
}
