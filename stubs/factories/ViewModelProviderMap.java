// Stand-in for the injection library's view-model providers: builds a view model by its class name.
package factories;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelProviderMap {
    public final Map<String, Provider<ViewModel>> providers;

    public ViewModelProviderMap(Map<String, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    public ViewModel create(String className) {
        return providers.get(className).get();
    }
}
