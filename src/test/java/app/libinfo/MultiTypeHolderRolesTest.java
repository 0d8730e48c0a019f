/*
 * Tests the roles MultiTypeHolder takes depending on its constructor arguments. These are reading
 * cached settings from a file store and parsing settings JSON against a fixed clock. They also
 * include Task continuations that send crash reports or hold them back at startup and at crash
 * time, handling an uncaught exception after earlier queued work, and failing a settable future.
 * The rest cover resuming a coroutine from a Task, JSON encoding through object and value
 * encoders, and accessibility helpers. Helpers build a settings cache in a temporary folder, look
 * up Robolectric's captured FirebaseCrashlytics log, and wait on a controller's common worker.
 */
package app.libinfo;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import crash.CrashController;
import crash.UncaughtExceptionTask;
import files.FileStore;
import futureimpl.SettableResult;
import jsonenc.EncoderConfig;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationKt;
import settings.Settings;
import settings.SettingsProvider;
import timing.TimeSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderRolesTest {
    /**
     * A fresh folder per test, and each cache call makes its own subfolder inside it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The clock is fixed at 1000 ms, so each expiry time is 1000 plus the cache duration in
     * milliseconds.
     */
    private final MultiTypeHolder parser = new MultiTypeHolder(0, (TimeSource) () -> 1000L);
    /**
     * Never started; only its name, t1, appears in the crash report text.
     */
    private final Thread thread = new Thread("t1");

    private MultiTypeHolder cache(String text) throws IOException {
        File dir = tmp.newFolder();
        // Null text leaves the folder empty, modelling no cached settings.
        if (text != null) Files.write(new File(dir, "com.crashlytics.settings.json").toPath(), text.getBytes());
        return new MultiTypeHolder(new FileStore(dir));
    }

    /**
     * Matches both the level and the exact message among FirebaseCrashlytics log entries.
     */
    private static boolean logged(int level, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            if (item.type == level && item.msg.equals(msg)) return true;
        }
        return false;
    }

    /**
     * One kept report lets the tests tell whether it was sent or left in place.
     */
    private static CrashController controllerWithReport() {
        CrashController controller = new CrashController();
        controller.reportingCoordinator.kept.add("r");
        return controller;
    }

    /**
     * Blocks until an empty task submitted to the common worker's executor has run, before the
     * tests check what that worker did.
     */
    private static void drain(CrashController controller) throws Exception {
        ((ExecutorService) controller.workers.common.executor).submit(() -> { }).get();
    }

    @Test
    public void readCachedSettingsReturnsTheFileAsJsonOrNull() throws Exception {
        // Valid JSON comes back as an object, while a missing file and unparsable text both give
        // null; the bad text also logs an error.
        assertEquals(3, cache("{\"settings_version\":3}").readCachedSettings().getInt("settings_version"));
        assertNull(cache(null).readCachedSettings());
        assertNull(cache("not json").readCachedSettings());
        assertTrue(logged(Log.ERROR, "Failed to fetch cached settings"));
    }

    @Test
    public void parseSettingsPicksTheTransformBySettingsVersion() throws JSONException {
        // Version 3 reads cache_duration in seconds: 1000 + 60 * 1000 = 61000.
        assertEquals(61000L, parser.parseSettings(new JSONObject("{\"settings_version\":3,\"cache_duration\":60}")).expiresAtMillis);
        Settings other = parser.parseSettings(new JSONObject("{\"settings_version\":2,\"cache_duration\":60}"));
        // Version 2 has no transform, so default settings apply and the given cache_duration is
        // not used: 1000 + 3600 * 1000 = 3601000, with an error logged.
        assertEquals(3601000L, other.expiresAtMillis);
        assertTrue(logged(Log.ERROR, "Could not determine SettingsJsonTransform for settings version 2. Using default settings values."));
    }

    @Test(expected = JSONException.class)
    public void parseSettingsWithoutVersionThrows() throws JSONException {
        // A missing settings_version is not defaulted, and parsing throws JSONException.
        parser.parseSettings(new JSONObject("{\"cache_duration\":60}"));
    }

    @Test
    public void thenWithNullSettingsSendsNothing() throws Exception {
        CrashController controller = controllerWithReport();
        // The holder built from a Pair is the startup continuation and the one built from an
        // UncaughtExceptionTask is the crash-time one. Both complete successfully when given null
        // settings.
        Task startup = new MultiTypeHolder(0, new Pair<>(null, controller)).then(null);
        Task crash = new MultiTypeHolder(new UncaughtExceptionTask(controller, 0, null, thread, null), null).then(null);
        assertTrue(startup.isSuccessful() && crash.isSuccessful());
        drain(controller);
        // Nothing was sent: the report is still kept, no app exception event was recorded and the
        // unsent-reports signal stays incomplete. Each path logs its own warning.
        assertEquals(Arrays.asList("r"), controller.reportingCoordinator.kept);
        assertTrue(controller.appExceptionEvents.isEmpty());
        assertFalse(controller.unsentReportsHandled.getTask().isComplete());
        assertTrue(logged(Log.WARN, "Received null app settings at app startup. Cannot send cached reports"));
        assertTrue(logged(Log.WARN, "Received null app settings, cannot send reports at crash time."));
    }

    @Test
    public void thenAtStartupLogsSendsAndMarksReportsHandled() throws Exception {
        CrashController controller = controllerWithReport();
        // With settings, the startup continuation sends the kept report, records one app exception
        // event and completes unsentReportsHandled.
        assertTrue(new MultiTypeHolder(0, new Pair<>(null, controller)).then(new Settings(60, 0)).isSuccessful());
        drain(controller);
        assertEquals(Arrays.asList("r"), controller.reportingCoordinator.sent);
        assertEquals(1, controller.appExceptionEvents.size());
        assertTrue(controller.unsentReportsHandled.getTask().isSuccessful());
    }

    @Test
    public void handleUncaughtExceptionRunsAfterEarlierWorkAndSends() throws Exception {
        CrashController controller = new CrashController();
        // Work already chained on the common worker takes 200 ms and then adds "earlier", so the
        // crash's report must queue behind it.
        controller.workers.common.tail = Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            Thread.sleep(200);
            return controller.reportingCoordinator.kept.add("earlier");
        });
        SettingsProvider provider = new SettingsProvider(cache("{\"settings_version\":3}"), parser);
        // The asserts read sent right after this call, so the call must not return until both
        // reports are out.
        new MultiTypeHolder(0, controller).handleUncaughtException(provider, thread, new IllegalStateException("boom"));
        List<String> sent = controller.reportingCoordinator.sent;
        assertEquals(2, sent.size());
        assertEquals("earlier", sent.get(0));
        // The crash report text ends with the thread name, the exception class and its message.
        assertTrue(sent.get(1).endsWith("t1: java.lang.IllegalStateException: boom"));
        assertEquals(1, controller.appExceptionEvents.size());
        // Unlike startup, crash-time sending leaves unsentReportsHandled incomplete.
        assertFalse(controller.unsentReportsHandled.getTask().isComplete());
    }

    @Test
    public void handleUncaughtExceptionLogsFailuresAndTimeouts() throws Exception {
        MultiTypeHolder handler = new MultiTypeHolder(0, new CrashController());
        // Settings JSON without settings_version makes handling fail; the failure is logged rather
        // than thrown.
        handler.handleUncaughtException(new SettingsProvider(cache("{}"), parser), thread, new Error());
        assertTrue(logged(Log.ERROR, "Error handling uncaught exception"));
        // The settings task never completes, so the handler gives up after its timeout and logs
        // instead of blocking.
        handler.handleUncaughtException(new SettingsProvider(null, parser) {
            @Override
            public Task<Settings> getSettingsAsync() {
                return new TaskCompletionSource<Settings>().getTask();
            }
        }, thread, new Error());
        assertTrue(logged(Log.ERROR, "Cannot send reports. Timed out while fetching settings."));
    }

    @Test
    public void failTaskFailsTheFutureOnce() throws Exception {
        SettableResult future = new SettableResult();
        MultiTypeHolder holder = new MultiTypeHolder(0, future);
        Exception first = new Exception("first");
        // Only the first failure sticks; the second call leaves the future as it is.
        holder.failTask(first);
        holder.failTask(new Exception("second"));
        try {
            future.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(first, e.getCause());
        }
    }

    /**
     * Runs a blocking coroutine that suspends on the Task, using a holder built from the
     * continuation as the completion listener on a direct executor. It returns whatever the
     * coroutine resumes with.
     */
    private static Object await(Task<?> task) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> CancellableContinuationKt.suspendCancellableCoroutine(c -> {
            task.addOnCompleteListener(Runnable::run, new MultiTypeHolder(0, c));
            return Unit.INSTANCE;
        }, cont));
    }

    @Test
    public void onCompleteResumesWithResultFailureOrCancellation() throws Exception {
        // A successful Task resumes with its result, a failed one throws its exception and a
        // canceled one throws CancellationException.
        assertEquals("token", await(Tasks.forResult("token")));
        try {
            await(Tasks.forException(new IOException("x")));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof IOException && "x".equals(e.getMessage()));
        }
        try {
            await(Tasks.forCanceled());
            fail();
        } catch (CancellationException expected) {
        }
    }

    @Test
    public void serializeWritesJsonThroughEncodersHonouringIgnoreNullValues() {
        Map<Class<?>, ObjectEncoder<?>> objects = new HashMap<>();
        // Point's encoder writes x, then a Locale that the value encoder turns into its language
        // tag, then an explicit null; y is never written.
        objects.put(Point.class, (ObjectEncoder<Point>) (p, ctx) -> ctx.add("x", p.x).add("lang", Locale.ENGLISH).add("none", (Object) null));
        Map<Class<?>, ValueEncoder<?>> values = new HashMap<>();
        values.put(Locale.class, (ValueEncoder<Locale>) (l, ctx) -> ctx.add(l.toLanguageTag()));
        // Used for classes with no encoder of their own, such as Rect.
        ObjectEncoder<Object> fallback = (o, ctx) -> ctx.add("class", o.getClass().getSimpleName());
        // With false as the last EncoderConfig argument, null fields are kept as JSON null; with
        // true they are dropped.
        MultiTypeHolder keepNulls = new MultiTypeHolder(0, new EncoderConfig(objects, values, fallback, false));
        assertEquals("{\"x\":1,\"lang\":\"en\",\"none\":null}", keepNulls.serialize(new Point(1, 2)));
        assertEquals("{\"class\":\"Rect\"}", keepNulls.serialize(new Rect()));
        MultiTypeHolder dropNulls = new MultiTypeHolder(0, new EncoderConfig(objects, values, fallback, true));
        assertEquals("{\"x\":1,\"lang\":\"en\"}", dropNulls.serialize(new Point(1, 2)));
    }

    @Test
    public void collectionItemInfoAndNodeProviderAnswerForACellAndNoVirtualView() {
        // Row index 1, row span 2, column index 3 and column span 4, selected and not a heading.
        AccessibilityNodeInfo.CollectionItemInfo info = (AccessibilityNodeInfo.CollectionItemInfo) MultiTypeHolder.createCollectionItemInfo(true, 1, 2, 3, 4).value;
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(info.getRowIndex(), info.getRowSpan(), info.getColumnIndex(), info.getColumnSpan()));
        assertTrue(info.isSelected());
        assertFalse(info.isHeading());
        // The holder built from 20 yields a node provider without virtual views: it gives no node
        // info and no focus, and it refuses actions.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new MultiTypeHolder(20).value;
        assertNull(provider.createAccessibilityNodeInfo(View.NO_ID));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        assertFalse(provider.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_CLICK, null));
    }
}
