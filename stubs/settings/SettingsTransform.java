// Stands in for the crash reporter's settings JSON transform: settings built from the JSON and the clock.
package settings;

import org.json.JSONException;
import org.json.JSONObject;

import timing.TimeSource;

public interface SettingsTransform {
    Settings buildFromJson(TimeSource timeSource, JSONObject json) throws JSONException;
}
