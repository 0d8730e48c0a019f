/*
 * Saved state for a CoordinatorLayout that carries, besides its parent's state, one Parcelable per
 * child, keyed by an int id in childrenStates. The parcel holds the count, then the id array, then
 * the state array, and the reading constructor expects exactly that order.
 */
package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import creators.StateCreator;

import androidx.customview.view.AbsSavedState;

public final class CoordinatorSavedState extends AbsSavedState {

    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR = new StateCreator(1);
    public SparseArray childrenStates;

    public CoordinatorSavedState(Parcelable superState) {
        super(superState);
    }

    public CoordinatorSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int size = in.readInt();
        int[] ids = new int[size];
        in.readIntArray(ids);
        Parcelable[] states = in.readParcelableArray(loader);
        childrenStates = new SparseArray(size);
        for (int i = 0; i < size; i++) {
            childrenStates.append(ids[i], states[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        SparseArray states = childrenStates;
        // A null childrenStates is written as a count of 0 with two empty arrays, so reading it
        // back gives an empty map rather than null.
        int size = states != null ? states.size() : 0;
        dest.writeInt(size);
        int[] ids = new int[size];
        Parcelable[] savedStates = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            ids[i] = childrenStates.keyAt(i);
            savedStates[i] = (Parcelable) childrenStates.valueAt(i);
        }
        dest.writeIntArray(ids);
        dest.writeParcelableArray(savedStates, flags);
    }
}
