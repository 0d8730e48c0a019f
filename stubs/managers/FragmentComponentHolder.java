// Stand-in for the injection library's fragment component manager: builds the fragment's component once from its activity's.
package managers;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

import di.ActivityComponentImpl;
import di.FragmentComponentImpl;

public final class FragmentComponentHolder implements GeneratedComponentManager<Object> {
    private final Fragment fragment;
    private FragmentComponentImpl component;

    public FragmentComponentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public synchronized Object generatedComponent() {
        if (component == null) {
            // Skips Hilt's check on the host's type, so a non-Hilt activity throws
            // ClassCastException here.
            Object activityComponent = ((GeneratedComponentManager) fragment.requireActivity()).generatedComponent();
            component = new FragmentComponentImpl((ActivityComponentImpl) activityComponent);
        }
        return component;
    }
}
