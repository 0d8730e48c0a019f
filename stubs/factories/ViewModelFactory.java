// Stand-in for the injection library's view-model factory: makes the keyed view models, hands the rest to the default factory.
package factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import keys.KeyCollection;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final KeyCollection keys;
    private final ViewModelProvider.Factory delegate;
    private final ViewModelProviderMap providers;

    public ViewModelFactory(KeyCollection keys, ViewModelProvider.Factory delegate, ViewModelProviderMap providers) {
        this.keys = keys;
        this.delegate = delegate;
        this.providers = providers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        if (keys.names.contains(modelClass.getName())) {
            // Keyed view models are built here without the extras, so they get no
            // SavedStateHandle, unlike the library's factory.
            return (T) providers.create(modelClass.getName());
        }
        return delegate.create(modelClass, extras);
    }
}
