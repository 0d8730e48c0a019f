// Stands in for a helper bound to the main activity: the holder that made it and the activity.
package mainui;

import app.libinfo.MultiTypeHolder;

import com.bellavia.mobile.ui.MainActivity;

public class ActivityHelper {
    public final MultiTypeHolder holder;
    public final MainActivity activity;

    public ActivityHelper(MultiTypeHolder holder, MainActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }
}
