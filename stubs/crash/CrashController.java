// Stands in for the crash reporter's controller: its report sender, its worker, app-exception events and the unsent-reports signal.
package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import workers.SerialWorker;

public class CrashController {
    public final ReportingCoordinator reportingCoordinator = new ReportingCoordinator();
    public final Workers workers = new Workers();
    public final TaskCompletionSource<Void> unsentReportsHandled = new TaskCompletionSource<>();
    public final List<Long> appExceptionEvents = new ArrayList<>();

    public static class Workers {
        public final SerialWorker common = new SerialWorker(Executors.newSingleThreadExecutor());
    }

    /** Records an app-exception event at the current time. */
    public static Task<Void> logAppExceptionEvent(CrashController controller) {
        synchronized (controller.appExceptionEvents) {
            controller.appExceptionEvents.add(System.currentTimeMillis());
        }
        return Tasks.forResult(null);
    }
}
