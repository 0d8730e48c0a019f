// Stands in for the crash reporter's continuation adapter: a Continuation that runs an UncaughtExceptionTask after earlier work.
package adapters;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import crash.UncaughtExceptionTask;

public class ContinuationAdapter implements Continuation<Object, Task<Void>> {
    private final UncaughtExceptionTask task;

    /** kind selects the adapter's role; the one called, 10, runs the task. */
    public ContinuationAdapter(int kind, UncaughtExceptionTask task) {
        this.task = task;
    }

    @Override
    public Task<Void> then(Task<Object> previous) {
        return task.call();
    }
}
