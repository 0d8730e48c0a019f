/*
 * Renders library versions as one line of space-separated name/version tokens. The fixed part is
 * built once from the constructor's set. Further entries are read at call time from a shared
 * holder whose value must be a HashSet, such as the default case of MultiTypeHolder(int). Each
 * read of that set holds the set's own monitor.
 */
package app.libinfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String libraryList;
    public final MultiTypeHolder holder;

    public LibraryVersionSet(Set<LibraryVersion> set, MultiTypeHolder multiTypeHolder) {
        this.libraryList = join(set);
        this.holder = multiTypeHolder;
    }

    /**
     * Example: {core/1.0, ui/2.3} gives "core/1.0 ui/2.3" in the set's iteration order. A space
     * goes only between tokens, and an empty set gives an empty string.
     */
    public static String join(Set<LibraryVersion> set) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            builder.append(next.libraryName);
            builder.append('/');
            builder.append(next.version);
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String getFullDescription() {
        MultiTypeHolder multiTypeHolder = this.holder;
        Set registered;
        // The holder's value is a HashSet of extra library versions, guarded by its own monitor.
        synchronized ((HashSet) multiTypeHolder.value) {
            registered = Collections.unmodifiableSet((HashSet) multiTypeHolder.value);
        }
        // With no extra entries, the fixed list is returned as is, with no trailing space.
        if (registered.isEmpty()) {
            return this.libraryList;
        }
        StringBuilder builder = new StringBuilder().append(this.libraryList).append(' ');
        Set current;
        synchronized ((HashSet) multiTypeHolder.value) {
            // Copying under the lock lets join iterate the copy without holding the monitor.
            current = new HashSet((HashSet) multiTypeHolder.value);
        }
        builder.append(join(current));
        return builder.toString();
    }
}
