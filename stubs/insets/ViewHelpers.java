// Stands in for ViewCompat's static weak map of views (read by the insets role, which stores nothing in it).
package insets;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelpers {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
