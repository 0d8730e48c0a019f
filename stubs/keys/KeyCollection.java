// Stand-in for the injection library's set of view-model keys: the class names its factory makes.
package keys;

import java.util.Set;

public final class KeyCollection {
    public final Set<String> names;

    public KeyCollection(Set<String> names) {
        this.names = names;
    }
}
