// Stands in for the crash reporter's report sender: reports are kept here and "sent" locally, into a list.
package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import workers.SerialWorker;

public class ReportingCoordinator {
    public final List<String> kept = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();

    /** Sends every kept report on the worker's executor; the first argument is not used here. */
    public Task<Void> sendReports(Object unused, SerialWorker worker) {
        return Tasks.call(worker.executor, () -> {
            synchronized (this) {
                sent.addAll(kept);
                kept.clear();
            }
            return null;
        });
    }
}
