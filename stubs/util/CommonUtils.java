// Stand-in for small library helpers; each hands on to the served Kotlin or injection library.
package util;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The entry point of the application's singleton component. */
    public static Object entryPointFromApplication(Context context, Class entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }
}
