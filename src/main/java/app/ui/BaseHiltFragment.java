/*
 * Base fragment that sets up Hilt injection for MainFragment. It wraps the host context in a
 * FragmentScopedContext, which getContext and the layout inflater hand out in place of the host
 * context. It injects fields the first time the fragment attaches and builds view models through a
 * factory fed by the activity component. The component holder is created lazily under a lock, and
 * both onAttach overloads run ensureComponentManager before inject.
 */
package app.ui;

import actions.WebActionHandler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bridge.JavascriptBridge;

import com.bellavia.mobile.R;
import com.bellavia.mobile.ui.MainFragment;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.GeneratedComponentManager;

import contextfix.ContextFixEntryPoint;

import di.FragmentComponentImpl;
import di.SingletonComponentImpl;

import factories.FactoryEntryPoint;
import factories.ViewModelFactory;
import factories.ViewModelProviderMap;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import app.libinfo.MultiTypeHolder;

import jvm.RuntimeChecks;

import keys.KeyCollection;

import managers.FragmentComponentHolder;
import managers.FragmentScopedContext;

import observers.ContextObserver;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * holder to other threads.
     */
    public volatile FragmentComponentHolder generatedComponentManager;
    public final Object componentLock;
    public boolean contextFixDisabled;
    /**
     * Guards inject so it runs once, since it can be reached from both onAttach overloads.
     */
    public boolean injected;
    public FragmentScopedContext componentManager;

    public BaseHiltFragment() {
        super(R.layout.fragment_main);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper keeps the original inflater and is registered as a lifecycle observer
        // through ContextObserver; views inflated by the clone see the wrapper as their context.
        FragmentScopedContext wrapper = new FragmentScopedContext(Objects.requireNonNull(inflater.getContext()));
        ContextObserver observer = new ContextObserver(1, wrapper);
        wrapper.inflater = inflater;
        getLifecycle().addObserver(observer);
        return inflater.cloneInContext(wrapper);
    }

    public final void ensureComponentManager() {
        // Created once, on demand; the fragment must be attached, since a null host context makes
        // requireNonNull throw.
        if (this.componentManager == null) {
            Context context = super.getContext();
            FragmentScopedContext wrapper = new FragmentScopedContext(Objects.requireNonNull(context));
            ContextObserver observer = new ContextObserver(1, wrapper);
            wrapper.inflater = null;
            getLifecycle().addObserver(observer);
            this.componentManager = wrapper;
            EntryPointAccessors.fromApplication(super.getContext(), ContextFixEntryPoint.class);
            // With the empty set here, contextFixDisabled ends up true; a set with more than one
            // value is rejected.
            Set set = Collections.emptySet();
            if (set.size() > 1) {
                throw new IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.");
            }
            boolean empty = set.isEmpty();
            this.contextFixDisabled = empty ? true : (Boolean) set.iterator().next();
        }
    }

    public final void inject() {
        // The cast to MainFragment means inject only works when this is a MainFragment.
        if (!this.injected) {
            this.injected = true;
            SingletonComponentImpl singleton = ((FragmentComponentImpl) this.generatedComponent()).singletonComponent;
            MainFragment fragment = (MainFragment) this;
            MultiTypeHolder serializer = singleton.jsonSerializer();
            fragment.javascriptBridge = new JavascriptBridge(serializer);
            fragment.jsonSerializer = singleton.jsonSerializer();
            fragment.messageJob = new WebActionHandler();
            fragment.webActionHandler = new WebActionHandler();
            Context context = singleton.contextModule.applicationContext;
            // A null application context is reported as a NullPointerException before the user
            // agent is built.
            if (context == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            // The user agent string resource is formatted with the version argument and stored on
            // the fragment.
            String string = context.getString(R.string.user_agent, "2.0.0");
            RuntimeChecks.checkExpressionNotNull(string, "getString(...)");
            fragment.userAgent = string;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the default factory, the activity-scoped keys and the view-model providers to
        // ViewModelFactory.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        Pair<KeyCollection, ViewModelProviderMap> factories = ((FragmentComponentImpl) EntryPoints.get(this, FactoryEntryPoint.class))
                .activityComponent.viewModelFactories();
        ViewModelProviderMap providers = factories.second;
        KeyCollection keys = factories.first;
        return new ViewModelFactory(keys, factory, providers);
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and contextFixDisabled is false;
        // otherwise callers get the wrapper, created on demand, instead of the raw host context.
        if (super.getContext() == null &&
                !this.contextFixDisabled) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        // A non-null componentManager means an earlier attach. Its base chain is unwrapped to the
        // first Activity or non-wrapper context, which must be this same activity, so a fragment
        // reattached to a different activity fails here instead of keeping the old context.
        FragmentScopedContext componentManager = this.componentManager;
        if (componentManager != null) {
            Context context = componentManager;
            while (true) {
                boolean isContextWrapper = context instanceof ContextWrapper;
                boolean isActivity = context instanceof Activity;
                if (!isContextWrapper || isActivity) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context != activity) {
                z = false;
            }
        }
        if (z) {
            this.ensureComponentManager();
            this.inject();
        } else {
            throw new IllegalStateException(
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        this.inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock: the unlocked read skips the lock once the
        // holder exists, and the second check inside stops two threads from building two holders.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }
}
