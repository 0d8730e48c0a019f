// Stand-in for the injection library's lifecycle observer that lets go of a fragment's context wrapper on destroy.
package observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import managers.FragmentScopedContext;

public final class ContextObserver implements LifecycleEventObserver {
    private final int kind;
    private final FragmentScopedContext context;

    public ContextObserver(int kind, FragmentScopedContext context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            context.inflater = null;
        }
    }
}
