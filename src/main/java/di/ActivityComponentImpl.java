package di;

import android.util.Pair;

import androidx.lifecycle.ViewModel;

import app.viewmodel.MainViewModel;

import factories.ViewModelProviderMap;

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

    /** The view models' class names and their providers. */
    public Pair<KeyCollection, ViewModelProviderMap> viewModelFactories() {
        Map<String, Provider<ViewModel>> providers = Collections.singletonMap(MainViewModel.class.getName(),
                () -> new MainViewModel(singletonComponent.preferenceStore(), singletonComponent.pushService()));
        return new Pair<>(new KeyCollection(providers.keySet()), new ViewModelProviderMap(providers));
    }
}
