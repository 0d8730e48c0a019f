// Stands in for the shared Parcelable.ClassLoaderCreator of the saved states; kind 1 is the coordinator layout's.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.coordinator.CoordinatorSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator<CoordinatorSavedState> {
    /** Kind 1, the coordinator layout's state, is the only kind made here. */
    public StateCreator(int kind) {
    }

    @Override
    public CoordinatorSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new CoordinatorSavedState(in, loader);
    }

    @Override
    public CoordinatorSavedState createFromParcel(Parcel in) {
        return new CoordinatorSavedState(in, null);
    }

    @Override
    public CoordinatorSavedState[] newArray(int size) {
        return new CoordinatorSavedState[size];
    }
}
