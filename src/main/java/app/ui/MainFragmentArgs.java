/*
 * Navigation arguments for MainFragment, holding one required NotificationArgs value under the key
 * "mainFragmentArgs". fromBundle reads and checks it from a Bundle, toBundle writes it back as a
 * Parcelable, and Builder creates an instance from a value directly. Equality, hash and string
 * form depend only on that one entry.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.bellavia.mobile.ui.model.NotificationArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class MainFragmentArgs {
    public final HashMap arguments;

    public MainFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Entries are copied, so later changes to the passed map, such as further use of a Builder's
     * map, do not reach this instance.
     */
    public MainFragmentArgs(HashMap map) {
        this.arguments = new HashMap();
        this.arguments.putAll(map);
    }

    @SuppressWarnings("unchecked")
    public static MainFragmentArgs fromBundle(Bundle bundle) {
        NotificationArgs mainFragmentArgs;
        MainFragmentArgs __result = new MainFragmentArgs();
        // Sets the class loader so the bundle can unparcel NotificationArgs.
        bundle.setClassLoader(MainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("mainFragmentArgs")) {
            // Both checks test the class itself, so a given build takes the same branch every
            // time; a value of another type under the key fails in the cast.
            if (Parcelable.class.isAssignableFrom(NotificationArgs.class)
                    || Serializable.class.isAssignableFrom(NotificationArgs.class)) {
                mainFragmentArgs = (NotificationArgs) bundle.get("mainFragmentArgs");
            } else {
                throw new UnsupportedOperationException(NotificationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            NotificationArgs mainFragmentArgs2 =
                    mainFragmentArgs;

            // A present key with a null value is rejected, just as a missing key is; neither case
            // returns a result.
            if (mainFragmentArgs2 != null) {
                __result.arguments.put("mainFragmentArgs", mainFragmentArgs2);
                return __result;
            }
            throw new IllegalArgumentException("Argument \"mainFragmentArgs\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"mainFragmentArgs\" is missing and does not have an android:defaultValue");
    }

    public final Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("mainFragmentArgs")) {
            // Written only when the key is present, so an instance without it gives an empty
            // Bundle.
            __result.putParcelable("mainFragmentArgs", getMainFragmentArgs());
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public final NotificationArgs getMainFragmentArgs() {
        return (NotificationArgs) this.arguments.get("mainFragmentArgs");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MainFragmentArgs that = (MainFragmentArgs) object;
        // Two instances differ if only one holds the key, even when the other holds it with a null
        // value.
        if (this.arguments.containsKey("mainFragmentArgs") != that.arguments.containsKey("mainFragmentArgs")) {
            return false;
        }
        return getMainFragmentArgs() == null ? that.getMainFragmentArgs() == null : getMainFragmentArgs().equals(that.getMainFragmentArgs());
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Example: with no value the hash is 31 * 1 + 0 = 31; otherwise it is 31 plus the value's
        // hash, which agrees with equals comparing values by equals.
        return (31 * result) + (getMainFragmentArgs() != null ? getMainFragmentArgs().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MainFragmentArgs{mainFragmentArgs=" + getMainFragmentArgs() + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(NotificationArgs mainFragmentArgs) {
            if (mainFragmentArgs == null) {
                throw new IllegalArgumentException("Argument \"mainFragmentArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mainFragmentArgs", mainFragmentArgs);
        }

        public MainFragmentArgs build() {
            return new MainFragmentArgs(this.arguments);
        }
    }
}
