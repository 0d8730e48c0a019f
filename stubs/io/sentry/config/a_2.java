// Stands in for a library helper that resolves a boolean theme attribute, with a default.
package io.sentry.config;

import android.content.Context;
import android.util.TypedValue;

public final class a_2 {
    /** The attribute's value when the theme sets it to a boolean, else defaultValue. */
    public static boolean h0(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
