/*
 * Tests ViewSortComparator, whose constructor int chooses what it orders. Here 0 and 4 order
 * views, 3 prefetch tasks, 1 replay frames, 2 rrweb meta events and 5 ordered items. The sorted
 * helper sorts an array with the chosen comparator and returns it as a list.
 */
package app.coordinator;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.sentry.android.replay.ReplayFrame;
import io.sentry.rrweb.RRWebMetaEvent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ordering.OrderedItem;
import prefetch.PrefetchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewSortComparatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sorts the given array in place; the returned list is backed by that same array.
     */
    private static <T> List<T> sorted(int kind, T... items) {
        Arrays.sort(items, new ViewSortComparator(kind));
        return Arrays.asList(items);
    }

    @Test
    public void viewsSortByZHighestFirstAndByTop() {
        View low = new View(context);
        View high = new View(context);
        high.setZ(4f);
        // Comparator 0 puts the larger Z first: high at 4 precedes low at the default 0.
        assertEquals(Arrays.asList(high, low), sorted(0, low, high));
        low.layout(0, 10, 5, 20);
        high.layout(0, 40, 5, 50);
        // Comparator 4 orders by top ascending, low at 10 before high at 40, even though high
        // still has the larger Z.
        assertEquals(Arrays.asList(low, high), sorted(4, high, low));
    }

    private PrefetchTask task(RecyclerView view, boolean immediate, int velocity, int distance) {
        PrefetchTask task = new PrefetchTask();
        task.recyclerView = view;
        task.immediate = immediate;
        task.velocity = velocity;
        task.distance = distance;
        return task;
    }

    @Test
    public void prefetchTasksSortWithViewThenImmediateThenFasterThenNearer() {
        RecyclerView view = new RecyclerView(context);
        PrefetchTask none = task(null, true, 9, 0);
        PrefetchTask far = task(view, false, 1, 5);
        PrefetchTask near = task(view, false, 1, 1);
        PrefetchTask fast = task(view, false, 3, 9);
        PrefetchTask immediate = task(view, true, 0, 9);
        // Tasks with a view come before the one without, so none is last despite being immediate
        // with velocity 9. Among the rest, immediate comes first, then higher velocity (3 before
        // 1), then smaller distance (1 before 5).
        assertEquals(Arrays.asList(immediate, fast, near, far, none), sorted(3, none, far, near, fast, immediate));
    }

    @Test
    public void framesEventsAndItemsSortAscending() {
        ReplayFrame frame = new ReplayFrame(new File("late.jpg"), 20, null);
        RRWebMetaEvent event = new RRWebMetaEvent();
        event.setTimestamp(20);
        RRWebMetaEvent earlier = new RRWebMetaEvent();
        earlier.setTimestamp(10);
        OrderedItem item = new OrderedItem();
        item.order = 2;
        // The frame built with 20 compares after the one built with 10.
        assertTrue(new ViewSortComparator(1).compare(frame, new ReplayFrame(new File("early.jpg"), 10, null)) > 0);
        assertTrue(new ViewSortComparator(2).compare(earlier, event) < 0);
        // An item with order 2 compares after a freshly made item.
        assertTrue(new ViewSortComparator(5).compare(item, new OrderedItem()) > 0);
    }
}
