// Stands in for sentry's rrweb event: only its timestamp.
package io.sentry.rrweb;

public final class b_2 {
    /** Event time, in milliseconds. */
    public long g;
}
