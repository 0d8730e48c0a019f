package routing;

import prefs.PreferenceStore;

/**
 * Where the web view client writes the route to open on the next start.
 */
public final class RouteUrlWriter {
    public final PreferenceStore preferenceStore;

    public RouteUrlWriter(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
