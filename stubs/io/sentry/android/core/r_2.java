// Stands in for the crash reporter's logger: k warns, d logs an error, through android.util.Log.
package io.sentry.android.core;

import android.util.Log;

public final class r_2 {
    public static void k(String tag, String message, Throwable th) {
        Log.w(tag, message, th);
    }

    public static void d(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }
}
