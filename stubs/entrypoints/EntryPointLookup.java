// Stand-in for the injection library's entry-point lookup on a component holder; hands on to dagger.hilt.EntryPoints.
package entrypoints;

import dagger.hilt.EntryPoints;

public final class EntryPointLookup {
    private EntryPointLookup() {
    }

    public static Object get(Object componentManager, Class entryPoint) {
        return EntryPoints.get(componentManager, entryPoint);
    }
}
