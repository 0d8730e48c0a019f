/*
 * A no-argument function whose result depends on kind: kind 0 returns a ViewModel factory, and any
 * other kind returns the file behind a preferences DataStore. The meaning of source and lazy
 * changes with kind: for kind 0 they are a MainFragment and a Lazy view-model owner, otherwise an
 * application Context and a StoreName.
 */
package app.ui;

import android.content.Context;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bellavia.mobile.ui.MainFragment;

import datastore.StoreName;

import functions.NoArgFunction;

import java.io.File;

import jvm.RuntimeChecks;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class FactoryOrFileProvider extends Lambda implements NoArgFunction {
    public final int kind;
    public final Object source;
    public final Object lazy;

    public FactoryOrFileProvider(int kind, Object source, Object lazy) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.lazy = lazy;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) lazy).getValue();
                // The owner's own default factory is preferred; the fragment's factory is the
                // fallback when the owner has none or returns null.
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                        ? (HasDefaultViewModelProviderFactory) owner
                        : null;
                ViewModelProvider.Factory factory;
                if (factoryOwner != null) {
                    factory = factoryOwner.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                factory = ((MainFragment) source).getDefaultViewModelProviderFactory();
                return factory;
            }

            default: {
                // Preferences file under the app's "datastore" directory.
                Context context = (Context) source;
                RuntimeChecks.checkExpressionNotNull(context, "applicationContext");
                String value = (String) ((StoreName) lazy).value;
                RuntimeChecks.checkParameterNotNull(value, "name");

                // Example: a store named "settings" maps to datastore/settings.preferences_pb
                // inside the app's getFilesDir() directory.
                String string = value + ".preferences_pb";
                RuntimeChecks.checkParameterNotNull(string, "fileName");
                return new File(context.getApplicationContext().getFilesDir(),
                        "datastore/" + string);
            }
        }
    }
}
