/*
 * Tests how the library version set describes itself and that LibraryVersion rejects a null
 * version. The description lists the fixed versions and then those registered in the holder's set,
 * each as name/version separated by spaces. A duplicate registration is shown only once.
 */
package app.libinfo;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionTest {
    @Test
    public void describesFixedListThenRegisteredVersionsOnce() {
        MultiTypeHolder holder = new MultiTypeHolder(0);
        LibraryVersionSet set = new LibraryVersionSet(new LinkedHashSet<>(
                Arrays.asList(new LibraryVersion("a", "1"), new LibraryVersion("b", "2"))), holder);
        assertEquals("a/1 b/2", set.getFullDescription());
        // holder.value is the live registered set, so adding to it changes later descriptions.
        Set<LibraryVersion> registered = (Set<LibraryVersion>) holder.value;
        registered.add(new LibraryVersion("c", "3"));
        registered.add(new LibraryVersion("c", "3"));
        assertEquals("a/1 b/2 c/3", set.getFullDescription());
    }

    @Test
    public void refusesANullVersion() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> new LibraryVersion("a", null));
        assertEquals("Null version", e.getMessage());
    }
}
