/*
 * Lazily supplies ViewModel inputs from an owner obtained through a Lazy: kind 0 gives the owner's
 * ViewModelStore, and any other kind gives its default creation extras. The Lazy is read on each
 * call, not at construction.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.lifecycle.viewmodel.CreationExtras;

import functions.NoArgFunction;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerProvider extends Lambda implements NoArgFunction {
    public final int kind;
    public final Object lazyOwner;

    public ViewModelOwnerProvider(Lazy lazyOwner, int kind) {
        super(0);
        this.kind = kind;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue()).getViewModelStore();
            default: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                        ? (HasDefaultViewModelProviderFactory) owner
                        : null;
                // Owners without a default factory get CreationExtras.Empty rather than null.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
