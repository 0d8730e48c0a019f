/*
 * Callbacks that MainActivity runs once a context is available, with kind choosing the work. Kind
 * 0 injects the JSON serializer field, guarded by the activity's injected flag so it happens once;
 * any other kind sets up AppCompat by installing its view factory and passing the restored
 * "androidx:appcompat" state to the delegate's onCreate.
 */
package app.ui;

import com.bellavia.mobile.ui.MainActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

import di.ActivityComponentImpl;

public final class MainActivityCallback implements OnContextAvailableListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context p) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.jsonSerializer =
                            ((ActivityComponentImpl) activity.generatedComponent()).singletonComponent.jsonSerializer();
                }
                break;
            }

            default: {
                MainActivity mainActivity = this.activity;
                AppCompatDelegate delegate = mainActivity.getDelegate();
                delegate.installViewFactory();
                // Consuming the key removes the saved bundle, so it is handed over only once; it
                // is null when nothing was saved.
                Bundle restored = mainActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(restored);
                break;
            }
        }
    }
}
