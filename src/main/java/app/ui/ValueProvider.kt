package app.ui

import androidx.navigation.fragment.NavHostFragment
import com.bellavia.mobile.ui.MainActivity
import G3.L_2

/**
 * Selects behaviour by kind: 0 casts source to MainActivity and 3 to an array, and any kind above
 * 3 returns source unchanged. A source of the wrong type throws ClassCastException.
 */
class ValueProvider(private val kind: Int, private val source: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Navigation host of the activity
                val activity = source as MainActivity
                val fragment = activity.supportFragmentManager.findFragmentById(2131231010)
                fragment as NavHostFragment
            }
            1 -> {
                val activity = source as E3.h
                G3.M_2.d(activity, activity.j)
            }
            2 -> {
                S0.a_2.i("kotlin.Unit", E3.j_2.j, arrayOf<E3.f_2>(), E3.g_2(1, source as L_2))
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
