// Stand-in for the injection library's fragment context wrapper, which keeps the fragment's inflater.
package managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public final class FragmentScopedContext extends ContextWrapper {
    public LayoutInflater inflater;

    public FragmentScopedContext(Context base) {
        super(base);
    }
}
