/*
 * Holds its activity component and copies out that component's singleton component, so both are
 * reachable from one fragment-level object.
 */
package di;

import dagger.hilt.internal.GeneratedComponent;

import factories.FactoryEntryPoint;

/**
 * A fragment's component, reaching its activity's and the application's.
 */
public final class FragmentComponentImpl implements GeneratedComponent, FactoryEntryPoint {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
        this.singletonComponent = activityComponent.singletonComponent;
    }
}
