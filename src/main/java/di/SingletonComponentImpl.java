/*
 * Holds the application context and creates the JSON serializer, preference store and push service
 * lazily. Each getter is synchronized, so concurrent first calls still create one instance, which
 * every later call returns.
 */
package di;

import android.content.Context;

import app.libinfo.MultiTypeHolder;

import contextfix.ContextFixEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

import kotlinx.serialization.json.Json;

import prefs.PreferenceStore;

import push.PushService;

/**
 * The application's component: one instance of each app-wide object, made on first use.
 */
public final class SingletonComponentImpl implements GeneratedComponent, ContextFixEntryPoint {
    public final ContextModule contextModule;
    /**
     * These three fields stay null until their getter first runs, and are read and written only
     * inside the synchronized getters.
     */
    private MultiTypeHolder jsonSerializer;
    private PreferenceStore preferenceStore;
    private PushService pushService;

    public SingletonComponentImpl(Context applicationContext) {
        this.contextModule = new ContextModule(applicationContext);
    }

    public synchronized MultiTypeHolder jsonSerializer() {
        if (jsonSerializer == null) {
            // Wraps the serialization library's default Json configuration.
            jsonSerializer = new MultiTypeHolder(Json.Default);
        }
        return jsonSerializer;
    }

    public synchronized PreferenceStore preferenceStore() {
        if (preferenceStore == null) {
            // The store and the push service are both built from the context the component was
            // created with, which MainApplication supplies as itself.
            preferenceStore = new PreferenceStore(contextModule.applicationContext);
        }
        return preferenceStore;
    }

    public synchronized PushService pushService() {
        if (pushService == null) {
            pushService = new PushService(contextModule.applicationContext);
        }
        return pushService;
    }

    public static final class ContextModule {
        public final Context applicationContext;

        public ContextModule(Context applicationContext) {
            this.applicationContext = applicationContext;
        }
    }
}
