// Stands in for the crash reporter's settings provider: the cached settings file, parsed, as a task.
package settings;

import app.libinfo.MultiTypeHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsProvider {
    private final MultiTypeHolder cache;
    private final MultiTypeHolder parser;

    /** cache holds the settings file (a FileStore holder); parser holds the TimeSource. */
    public SettingsProvider(MultiTypeHolder cache, MultiTypeHolder parser) {
        this.cache = cache;
        this.parser = parser;
    }

    public Task<Settings> getSettingsAsync() {
        JSONObject json = cache.readCachedSettings();
        try {
            return Tasks.forResult(json == null ? null : parser.parseSettings(json));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
