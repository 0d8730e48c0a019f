package app.ui;

import com.bellavia.mobile.ui.MainActivity;

import androidx.activity.result.ActivityResultCallback;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Its identity is the activity's onPermissionStatus reference, so two listeners for the same
 * activity compare equal.
 */
public final class MainActivityPermissionListener implements ActivityResultCallback<Boolean>, FunctionAdapter {
    public final MainActivity activityField;

    public MainActivityPermissionListener(MainActivity activity) {
        this.activityField = activity;
    }

    @Override
    public final Function getFunctionDelegate() {
        return new FunctionReferenceImpl(1, this.activityField, MainActivity.class,
                "onPermissionStatus", "onPermissionStatus(Z)V", 0);
    }

    @Override
    public final void onActivityResult(Boolean p) {
        // The permission result is only unboxed; nothing else is done with it.
        ((Boolean) p).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any ActivityResultCallback that is also a FunctionAdapter with an equal
        // reference. hashCode uses the same reference, so the two stay consistent.
        if ((obj instanceof ActivityResultCallback) && (obj instanceof FunctionAdapter)) {
            return this.getFunctionDelegate()
                    .equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
