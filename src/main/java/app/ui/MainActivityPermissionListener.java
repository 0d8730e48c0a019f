package app.ui;

import com.bellavia.mobile.ui.MainActivity;

import jvm.FunctionReferenceHolder;
import jvm.MethodReference;

import lang.FunctionMarker;

import results.ResultCallback;

/**
 * Its identity is the activity's onPermissionStatus reference, so two listeners for the same
 * activity compare equal.
 */
public final class MainActivityPermissionListener implements ResultCallback, FunctionReferenceHolder {
    public final MainActivity activityField;

    public MainActivityPermissionListener(MainActivity activity) {
        this.activityField = activity;
    }

    @Override
    public final FunctionMarker createFunctionReference() {
        return new MethodReference(1, this.activityField, MainActivity.class,
                "onPermissionStatus", "onPermissionStatus(Z)V", 0);
    }

    @Override
    public final void invoke(Object p) {
        // The permission result is only unboxed; nothing else is done with it.
        ((Boolean) p).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any ResultCallback that is also a FunctionReferenceHolder with an equal
        // reference. hashCode uses the same reference, so the two stay consistent.
        if ((obj instanceof ResultCallback) && (obj instanceof FunctionReferenceHolder)) {
            return this.createFunctionReference()
                    .equals(((FunctionReferenceHolder) obj).createFunctionReference());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.createFunctionReference().hashCode();
    }
}
