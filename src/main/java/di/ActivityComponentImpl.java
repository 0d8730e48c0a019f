package di;

import androidx.lifecycle.ViewModel;

import app.viewmodel.MainViewModel;

import io.sentry.Y0;
import io.sentry.internal.debugmeta.c_2;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import keys.KeyCollection;

/**
 * An activity's component, with the view models that its screens get from the app's factory.
 */
public final class ActivityComponentImpl {
    public final SingletonComponentImpl singletonComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    /** The view models' class names (g) and their providers (h_2). */
    public c_2 viewModelFactories() {
        Map<String, Provider<ViewModel>> providers = Collections.singletonMap(MainViewModel.class.getName(),
                () -> new MainViewModel(singletonComponent.preferenceStore(), singletonComponent.pushService()));
        return new c_2(new KeyCollection(providers.keySet()), new Y0(providers));
    }
}
