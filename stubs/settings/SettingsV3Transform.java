// Stands in for the crash reporter's settings transform for settings version 3: reads cache_duration from the JSON.
package settings;

import defaults.DefaultSettingsTransform;

import org.json.JSONObject;

import timing.TimeSource;

public class SettingsV3Transform implements SettingsTransform {
    @Override
    public Settings buildFromJson(TimeSource timeSource, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", DefaultSettingsTransform.CACHE_DURATION_SECONDS);
        return new Settings(cacheDuration, timeSource.getCurrentTimeMillis() + cacheDuration * 1000L);
    }
}
