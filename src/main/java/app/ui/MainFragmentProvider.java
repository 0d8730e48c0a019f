/*
 * Supplies MainFragment-related values lazily: kind 0 returns the fragment's arguments Bundle,
 * throwing IllegalStateException when it has none, and any other kind returns the fragment itself.
 */
package app.ui;

import android.os.Bundle;

import com.bellavia.mobile.ui.MainFragment;

import androidx.fragment.app.Fragment;

import functions.NoArgFunction;

import kotlin.jvm.internal.Lambda;

public final class MainFragmentProvider extends Lambda implements NoArgFunction {
    public final int kind;
    public final MainFragment fragment;

    public MainFragmentProvider(MainFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Fragment currentFragment = this.fragment;
                Bundle bundle = currentFragment.getArguments();
                // Arguments are required, so a fragment created without them fails at first access
                // rather than passing a null along.
                if (bundle == null) {
                    throw new IllegalStateException(
                            "Fragment " + currentFragment + " has null arguments");
                }
                return bundle;
            }
            default:
                return this.fragment;
        }
    }
}
