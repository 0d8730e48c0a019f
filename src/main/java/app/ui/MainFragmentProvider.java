package app.ui;

import android.os.Bundle;

import com.bellavia.mobile.ui.MainFragment;

import fragments.BaseFragment;

import functions.NoArgFunction;

import jvm.LambdaBase;

/**
 * Kind 0 supplies the fragment's arguments bundle. Any other kind supplies the fragment itself.
 */
public final class MainFragmentProvider extends LambdaBase implements NoArgFunction {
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
                BaseFragment currentFragment = this.fragment;
                Bundle bundle = currentFragment.arguments;
                // Missing arguments fail at once, with the fragment named in the message.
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
