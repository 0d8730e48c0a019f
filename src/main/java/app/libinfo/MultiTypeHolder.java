/*
 * Bundles many unrelated helpers into one class. Each constructor stores a role code in type and a
 * matching object in value. Every method casts value to the object its role needs, so a method
 * works only on an instance built by the matching constructor. Roles cover JSON decoding and
 * encoding, passing window insets to CoordinatorLayout child behaviors, view-model lookup, loading
 * and parsing a cached settings file, sending crash reports once settings arrive, handling an
 * uncaught exception on a serial worker, failing a settable future, and resuming a coroutine from
 * a finished Task. Only then() reads type.
 */
package app.libinfo;

import adapters.ContinuationAdapter;

import app.coordinator.CoordinatorBehavior;
import app.coordinator.CoordinatorLayoutParams;

import crash.CrashController;
import crash.StreamUtils;
import crash.TaskAwaiter;
import crash.UncaughtExceptionTask;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.WindowInsetsHolder;

import accessibility.NodeInfo;
import accessibility.NodeProvider;

import kotlin.Result;
import kotlin.ResultKt;

import textviews.TextViewHelper;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import com.bellavia.mobile.ui.MainActivity;

import kotlin.jvm.functions.Function1;

import jvm.RuntimeChecks;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import files.FileStore;

import androidx.lifecycle.viewmodel.CreationExtras;

import viewmodels.ViewModelProviderImpl;

import mainui.ActivityHelper;

import jsonenc.EncoderConfig;
import jsonenc.StringEncoder;

import settings.Settings;
import settings.SettingsProvider;
import settings.SettingsTransform;
import settings.SettingsV3Transform;

import defaults.DefaultSettingsTransform;

import timing.TimeSource;

import com.google.android.gms.tasks.Tasks;

import workers.SerialWorker;

import app.io.FileStreams;

import futureimpl.SettableResult;

import futures.AbstractFutureBase;
import futures.FutureFailure;

import kotlinx.coroutines.CancellableContinuation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/* One class serving several roles; "type" selects which role and what "value" holds. */
public class MultiTypeHolder implements InsetsListener, SuccessContinuation, OnCompleteListener {
    /**
     * Shared by every instance; volatile, so a write on one thread is visible to readers on others
     * without locking.
     */
    public static volatile MultiTypeHolder instance;
    /**
     * Role code set by each constructor; then() branches on whether it is 14.
     */
    public int type;
    /**
     * Role-specific payload; a method called on an instance of another role fails its cast with
     * ClassCastException.
     */
    public Object value;

    public MultiTypeHolder(int type, Object obj) {
        this.type = type;
        this.value = obj;
    }

    public static MultiTypeHolder createCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // The platform obtain order is row index, row span, column index, column span, heading,
        // selected, so the item is never marked as a heading.
        return new MultiTypeHolder(19, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    public NodeInfo getSlot(int index) {
        return null;
    }

    /**
     * Needs the Json stored by the type-1 constructor. Any throwable from decoding becomes a
     * Result failure, and a failure is returned as null instead of being rethrown.
     */
    public Object deserialize(DeserializationStrategy serializer, String str) {
        RuntimeChecks.checkParameterNotNull(serializer, "serializer");
        Object decoded;
        try {
            decoded = ((Json) this.value).decodeFromString(serializer, str);
        } catch (Throwable th) {
            decoded = ResultKt.createFailure(th);
        }
        if (decoded instanceof Result.Failure) {
            return null;
        }
        return decoded;
    }

    /**
     * Needs the CoordinatorLayout as value. Returns the insets left after the child behaviors have
     * had their turn, or the input unchanged when it equals the stored insets.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
        // Objects.equals also covers the first call, when no insets are stored yet.
        if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
            coordinatorLayout.mLastInsets = insets;
            boolean z = false;
            if (insets.getTopInset() > 0) {
                z = true;
            }
            coordinatorLayout.mDrawStatusBarBackground = z;
            // Example: a top inset of 24 turns status-bar drawing on and enables onDraw. A top
            // inset of 0 on a layout with no background skips drawing entirely.
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            InsetsImpl insetsImpl = insets.impl;
            if (!insetsImpl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                // Children are offered the insets in index order. Each behavior receives what the
                // previous one returned, and the loop stops as soon as one consumes them.
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    CoordinatorBehavior behavior = ((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior;
                    // Only children that fit system windows and have a behavior take part; others
                    // are passed over.
                    if (childAt.getFitsSystemWindows() && behavior != null) {
                        insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets);
                        if (insets.impl.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            // A relayout is requested only when the insets changed.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Needs the EncoderConfig as value. The encoder is closed and then its writer flushed, so all
     * buffered output reaches the StringWriter before it is read.
     */
    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfig config = (EncoderConfig) this.value;
            StringEncoder stringEncoder = new StringEncoder(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            stringEncoder.add(obj);
            stringEncoder.close();
            stringEncoder.writer.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    public NodeInfo getSlotAt(int index) {
        return null;
    }

    /**
     * Needs the ViewModelProviderImpl from the type-28 constructor. Each class maps to one fixed
     * key, so repeated calls for it look up the same entry.
     */
    public ViewModel obtainViewModel(Class cls) {
        KClass classRef = JvmClassMappingKt.getKotlinClass(cls);
        String name = classRef.getQualifiedName();
        if (name == null) {
            // Local and anonymous classes have no qualified name and cannot form a key.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Example: class app.ui.FooModel gives the key
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.ui.FooModel".
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name);
        return ((ViewModelProviderImpl) this.value).get(classRef, key);
    }

    public MultiTypeHolder(ViewModelStore store, ViewModelProvider.Factory factory, int flags) {
        // The int argument is not read; the call delegates with empty creation extras.
        this(store, factory, CreationExtras.Empty.INSTANCE);
    }

    /**
     * Leaves value null, so any method that reads value fails on such an instance.
     */
    public MultiTypeHolder(int type, boolean flag) {
        this.type = type;
    }

    public MultiTypeHolder(Json json) {
        // Role for deserialize.
        this.type = 1;
        RuntimeChecks.checkParameterNotNull(json, "json");
        this.value = json;
    }

    public MultiTypeHolder(FileStore fileStore) {
        this.type = 23;
        // Role for readCachedSettings: a settings cache file placed inside the store's directory.
        this.value = new File((File) fileStore.directory, "com.crashlytics.settings.json");
    }

    public MultiTypeHolder(Function1 function) {
        this.type = 25;
        this.value = (Lambda) function;
    }

    public MultiTypeHolder(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras defaultCreationExtras) {
        this.type = 28;
        RuntimeChecks.checkParameterNotNull(store, "store");
        RuntimeChecks.checkParameterNotNull(defaultCreationExtras, "defaultCreationExtras");
        // Store and extras are checked for null; the factory is passed on unchecked.
        this.value = new ViewModelProviderImpl(store, factory, defaultCreationExtras);
    }

    public MultiTypeHolder(TextView textView) {
        this.type = 27;
        this.value = new TextViewHelper(textView);
    }

    public MultiTypeHolder(EditText editText) {
        this.type = 26;
        // The EditText is paired with a null second element.
        this.value = new Pair(editText, null);
    }

    public MultiTypeHolder(int type) {
        this.type = type;
        // Type 6 gets a ConcurrentHashMap with initial capacity 16. Type 20 gets a NodeProvider
        // that refers back to this holder. Every other code gets an empty HashSet, the shape
        // LibraryVersionSet reads.
        switch (type) {
            case 6:
                this.value = new ConcurrentHashMap(16);
                return;
            case 20:
                this.value = new NodeProvider(this);
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    /**
     * The string argument is not read; type 14 selects the crash-time branch of then().
     */
    public MultiTypeHolder(UncaughtExceptionTask task, String str) {
        this.type = 14;
        this.value = task;
    }

    public MultiTypeHolder(MainActivity mainActivity) {
        this.type = 10;
        // The helper receives this holder as well as the activity.
        this.value = new ActivityHelper(this, mainActivity);
    }

    /**
     * Needs a SettableResult as value. getClass() throws NullPointerException early when value is
     * null.
     */
    public void failTask(Exception exc) {
        SettableResult settableResult = (SettableResult) this.value;
        settableResult.getClass();
        FutureFailure failure = new FutureFailure(exc);
        // The compare-and-set succeeds only while the future holds no value. The exception is then
        // recorded and listeners are woken; a future already completed keeps its result, and this
        // exception is dropped.
        if (AbstractFutureBase.ATOMIC_HELPER.casValue(settableResult, null, failure)) {
            AbstractFutureBase.complete(settableResult);
        }
    }

    /**
     * Continuation run once settings are available. Null settings log a warning and return an
     * already completed task, so nothing is sent.
     */
    @Override
    public Task then(Object obj) {
        if (this.type != 14) {
            if (((Settings) obj) == null) {
                Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                return Tasks.forResult(null);
            }
            // Startup path: value is a Pair whose second element is the CrashController. The event
            // log and report sending are started without waiting for them.
            Pair holder = (Pair) this.value;
            CrashController.logAppExceptionEvent((CrashController) holder.second);
            CrashController controller = (CrashController) holder.second;
            controller.reportingCoordinator.sendReports(null, controller.workers.common);
            // Marks unsent reports as handled; trySetResult does not throw if that result was
            // already set.
            controller.unsentReportsHandled.trySetResult(null);
            return Tasks.forResult(null);
        }
        if (((Settings) obj) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        CrashController crashController = ((UncaughtExceptionTask) this.value).controller;
        // Crash-time path: the returned task finishes only after both the event log and the report
        // send have finished.
        return Tasks.whenAll(new Task[]{CrashController.logAppExceptionEvent(crashController), crashController.reportingCoordinator.sendReports(null, crashController.workers.common)});
    }

    /**
     * Needs a CrashController as value. Locking on it makes crashes arriving from several threads
     * get handled one at a time.
     */
    public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable th) {
        CrashController controller = (CrashController) this.value;
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            SerialWorker worker = controller.workers.common;
            UncaughtExceptionTask task = new UncaughtExceptionTask(controller, currentTimeMillis, th, thread, settingsProvider);
            Task pendingTask;
            // Queue the handling behind earlier work and wait for it to finish.
            synchronized (worker.tailLock) {
                // Chaining onto the tail and storing the new tail under tailLock keeps work on
                // this worker strictly ordered: this task runs after everything already queued,
                // and later work runs after it.
                pendingTask = worker.tail = worker.tail.continueWithTask(worker.executor, new ContinuationAdapter(10, task));
            }
            try {
                // Blocks the crashing thread until the queued handling ends. A timeout or failure
                // is only logged, never rethrown.
                TaskAwaiter.await(pendingTask);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Needs a TimeSource as value. A missing or non-integer settings_version throws JSONException
     * from getInt. Version 3 selects the V3 transform; any other number falls back to defaults
     * with an error log.
     */
    public Settings parseSettings(JSONObject jSONObject) throws JSONException {
        SettingsTransform transform;
        int version = jSONObject.getInt("settings_version");
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform();
        } else {
            transform = new SettingsV3Transform();
        }
        return transform.buildFromJson((TimeSource) this.value, jSONObject);
    }

    /**
     * Needs the settings File from the FileStore constructor. Returns null when the file is
     * missing or cannot be read or parsed; errors are logged, not thrown.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        JSONObject jSONObject = null;
        try {
            File file = (File) this.value;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                fileInputStream = FileStreams.wrap(new FileInputStream(file), file);
                jSONObject = new JSONObject(StreamUtils.streamToString(fileInputStream));
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, so a stream opened before a parse failure is still closed.
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    public boolean onCommand(int action, int flags, Bundle bundle) {
        // No command is ever handled.
        return false;
    }

    /**
     * Bridges a finished Task to a coroutine held as value.
     */
    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        // The exception is checked first, so getResult is called only on a successful task. A
        // canceled task with no exception cancels the coroutine instead.
        if (exception == null) {
            if (task.isCanceled()) {
                ((CancellableContinuation) this.value).cancel(null);
            } else {
                ((CancellableContinuation) this.value).resumeWith(task.getResult());
            }
        } else {
            ((CancellableContinuation) this.value).resumeWith(ResultKt.createFailure(exception));
        }
    }
}
