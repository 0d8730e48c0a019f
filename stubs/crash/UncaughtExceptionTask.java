// Stands in for the crash reporter's uncaught-exception handling: keeps a report, then hands the settings to MultiTypeHolder.then.
package crash;

import app.libinfo.MultiTypeHolder;

import com.google.android.gms.tasks.Task;

import settings.SettingsProvider;

public class UncaughtExceptionTask {
    public final CrashController controller;
    private final long timestamp;
    private final Throwable throwable;
    private final Thread thread;
    private final SettingsProvider settingsProvider;

    public UncaughtExceptionTask(CrashController controller, long timestamp, Throwable throwable, Thread thread, SettingsProvider settingsProvider) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    public Task<Void> call() {
        // The report stays in memory as one line of text, whereas the crash reporter writes the
        // fatal event to files.
        synchronized (controller.reportingCoordinator) {
            controller.reportingCoordinator.kept.add(timestamp + " " + thread.getName() + ": " + throwable);
        }
        return settingsProvider.getSettingsAsync().onSuccessTask(controller.workers.common.executor, new MultiTypeHolder(this, null));
    }
}
