// Stand-in for the push-messaging service: hands out one token per install, kept in the app's own preferences.
package push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class PushService {
    /** While set, token requests fail with it, as when the service can't be reached. Only tests set it. */
    public static volatile Exception unavailable;

    private final SharedPreferences preferences;

    public PushService(Context context) {
        this.preferences = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
    }

    public Task<String> getToken() {
        Exception failure = unavailable;
        if (failure != null) {
            return Tasks.forException(failure);
        }
        synchronized (preferences) {
            String token = preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString("token", token).apply();
            }
            return Tasks.forResult(token);
        }
    }
}
