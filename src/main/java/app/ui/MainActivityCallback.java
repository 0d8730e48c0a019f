package app.ui;

import base.ActivityDelegate;

import com.bellavia.mobile.ui.MainActivity;

import compat.StateRegistry;

import contexts.ContextSource;

import di.ActivityComponentImpl;

import listeners.ContextAvailableListener;

/**
 * Runs when a context becomes available. Kind 0 injects the activity once; any other kind sets up
 * the appcompat delegate.
 */
public final class MainActivityCallback implements ContextAvailableListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete(ContextSource p) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                // The flag makes injection run at most once, even if the callback fires again.
                if (!activity.injected) {
                    activity.injected = true;
                    activity.jsonSerializer =
                            ((ActivityComponentImpl) activity.generatedComponent()).singletonComponent.jsonSerializer();
                }
                break;
            }

            default: {
                MainActivity mainActivity = this.activity;
                ActivityDelegate delegate = mainActivity.getDelegate();
                // The view factory is installed and the "androidx:appcompat" restored state is
                // consumed before the delegate's onCreate runs.
                delegate.installViewFactory();
                ((StateRegistry) mainActivity.savedStateController.registry).consumeRestoredState("androidx:appcompat");
                delegate.onCreate();
                break;
            }
        }
    }
}
