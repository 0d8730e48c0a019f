/*
 * One comparator whose ordering is chosen by kind: 0 sorts views by Z, 1 and 2 sort replay frames
 * and rrweb events by timestamp, 3 orders prefetch tasks, 4 sorts views by top edge, and any other
 * kind orders items by their order field. Callers must pass objects of the type their kind
 * expects, or the casts throw ClassCastException.
 */
package app.coordinator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.sentry.android.replay.ReplayFrame;
import io.sentry.rrweb.RRWebEvent;

import java.util.Comparator;

import ordering.OrderedItem;

import prefetch.PrefetchTask;

import kotlin.comparisons.ComparisonsKt;

import androidx.core.view.ViewCompat;

public final class ViewSortComparator implements Comparator {
    public final int kind;

    public ViewSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object f1, Object f2) {
        switch (kind) {
            case 0: {
                // Higher Z first.
                float z1 = ViewCompat.getZ((View) f1);
                float z2 = ViewCompat.getZ((View) f2);
                if (z1 > z2) {
                    return -1;
                } else if (z1 < z2) {
                    return 1;
                } else {
                    return 0;
                }
            }

            case 1: {
                // compareValues puts earlier timestamps first.
                return ComparisonsKt.compareValues(((ReplayFrame) f1).getTimestamp(),
                        ((ReplayFrame) f2).getTimestamp());
            }

            case 2: {
                return ComparisonsKt.compareValues(((RRWebEvent) f1).getTimestamp(),
                        ((RRWebEvent) f2).getTimestamp());
            }

            case 3: {
                // Tests in order: tasks without a RecyclerView go last, then immediate tasks
                // first, then higher velocity first, then smaller distance first. Example: two
                // non-immediate tasks with velocities 5 and 8 compare as 8 - 5 = 3, so the faster
                // task sorts ahead.
                PrefetchTask m = (PrefetchTask) f1;
                PrefetchTask m2 = (PrefetchTask) f2;
                RecyclerView recyclerView = m.recyclerView;
                boolean z1 = recyclerView == null;
                boolean z2 = m2.recyclerView == null;
                if (z1 != z2) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean z = m.immediate;
                if (z != m2.immediate) {
                    return z ? -1 : 1;
                }
                int diff = m2.velocity - m.velocity;
                if (diff != 0) {
                    return diff;
                }
                int diff2 = m.distance - m2.distance;
                if (diff2 != 0) {
                    return diff2;
                }
                return 0;
            }

            case 4: {
                View v1 = (View) f1;
                View v2 = (View) f2;
                // A smaller top, higher on screen, sorts first.
                return v1.getTop() - v2.getTop();
            }

            default: {
                OrderedItem h1 = (OrderedItem) f1;
                OrderedItem h2 = (OrderedItem) f2;
                return h1.order - h2.order;
            }
        }
    }
}
