package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: the stored trade URL and the account id.
 */
public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }
}
