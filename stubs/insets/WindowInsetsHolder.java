// Stands in for androidx.core.view.WindowInsetsCompat, over the platform WindowInsets.
package insets;

import android.view.WindowInsets;

public final class WindowInsetsHolder {
    public final InsetsImpl impl;

    public WindowInsetsHolder(WindowInsets insets) {
        impl = new InsetsImpl(insets);
    }

    public int getTopInset() {
        return impl.insets.getSystemWindowInsetTop();
    }

    /** Equal when the wrapped platform insets are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsHolder && impl.insets.equals(((WindowInsetsHolder) o).impl.insets);
    }

    @Override
    public int hashCode() {
        return impl.insets.hashCode();
    }
}
