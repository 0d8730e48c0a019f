// Stands in for the crash reporter's serial worker: work is chained on its tail task and run on its executor.
package workers;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class SerialWorker {
    public final Object tailLock = new Object();
    public final Executor executor;
    public Task tail = Tasks.forResult(null);

    public SerialWorker(Executor executor) {
        this.executor = executor;
    }
}
