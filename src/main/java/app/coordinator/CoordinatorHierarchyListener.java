/*
 * Forwards child add and remove events of a CoordinatorLayout to the listener the layout keeps in
 * mOnHierarchyChangeListener, which may be null. On removal the layout first recomputes its child
 * views through onChildViewsChanged(2), so its own state is updated before the outside listener
 * hears of the change; additions are only forwarded.
 */
package app.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorHierarchyListener(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener userListener =
                coordinatorLayout.mOnHierarchyChangeListener;
        if (userListener != null) {
            userListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout coordinatorLayout = this.coordinatorLayout;
        coordinatorLayout.onChildViewsChanged(2);
        ViewGroup.OnHierarchyChangeListener userListener =
                coordinatorLayout.mOnHierarchyChangeListener;
        if (userListener != null) {
            userListener.onChildViewRemoved(parent, child);
        }
    }
}
