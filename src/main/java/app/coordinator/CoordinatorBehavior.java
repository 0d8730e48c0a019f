package app.coordinator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the behaviors named by layout_behavior. A subclass needs a public constructor taking the
 * context and the attributes, which the layout params call.
 */
public abstract class CoordinatorBehavior {
    public CoordinatorBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Called once the layout params that carry this behavior have read all their attributes.
     */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }
}
