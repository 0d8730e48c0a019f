// Stands in for sentry-android-replay's captured frame: only its timestamp.
package io.sentry.android.replay;

public final class j_2 {
    /** Capture time, in milliseconds. */
    public long b;
}
