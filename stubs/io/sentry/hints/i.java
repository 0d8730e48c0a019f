// Stands in for the crash reporter's settings transform for settings version 3: reads cache_duration from the JSON.
package io.sentry.hints;

import defaults.DefaultSettingsTransform;

import org.json.JSONObject;

import settings.Settings;
import settings.SettingsTransform;

import timing.TimeSource;

public class i implements SettingsTransform {
    @Override
    public Settings buildFromJson(TimeSource timeSource, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", DefaultSettingsTransform.CACHE_DURATION_SECONDS);
        return new Settings(cacheDuration, timeSource.getCurrentTimeMillis() + cacheDuration * 1000L);
    }
}
