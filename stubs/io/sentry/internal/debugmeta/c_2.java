// Stands in for a two-slot holder: g and h_2 (an EditText's holder; the view model factories; the crash controller for MultiTypeHolder.then).
package io.sentry.internal.debugmeta;

import android.widget.EditText;

public class c_2 {
    public final Object g;
    public final Object h_2;

    public c_2(EditText editText) {
        this(editText, null);
    }

    public c_2(Object g, Object h_2) {
        this.g = g;
        this.h_2 = h_2;
    }
}
