// Stands in for a library helper that resolves a boolean theme attribute, with a default.
package themes;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    /** The attribute's value when the theme sets it to a boolean, else defaultValue. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
