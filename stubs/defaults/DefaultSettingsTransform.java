// Stands in for the crash reporter's default settings transform: default values, whatever the JSON holds.
package defaults;

import org.json.JSONObject;

import settings.Settings;
import settings.SettingsTransform;

import timing.TimeSource;

public class DefaultSettingsTransform implements SettingsTransform {
    public static final int CACHE_DURATION_SECONDS = 3600;

    @Override
    public Settings buildFromJson(TimeSource timeSource, JSONObject json) {
        return new Settings(CACHE_DURATION_SECONDS, timeSource.getCurrentTimeMillis() + CACHE_DURATION_SECONDS * 1000L);
    }
}
