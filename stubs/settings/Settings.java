// Stands in for the crash reporter's settings: how long they may be cached and when they expire.
package settings;

public class Settings {
    public final int cacheDurationSeconds;
    public final long expiresAtMillis;

    public Settings(int cacheDurationSeconds, long expiresAtMillis) {
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.expiresAtMillis = expiresAtMillis;
    }
}
