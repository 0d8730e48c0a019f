// Stand-in for small library helpers; each hands on to the served Kotlin or injection library.
package util;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

import kotlin.comparisons.ComparisonsKt;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Nulls sort first. */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** The entry point of the application's singleton component. */
    public static Object entryPointFromApplication(Context context, Class entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }
}
