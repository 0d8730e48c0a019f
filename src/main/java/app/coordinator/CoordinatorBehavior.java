package app.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import insets.WindowInsetsHolder;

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

    /**
     * Called for a child that fits system windows while the insets are unconsumed. Returns the
     * insets left for the children after it; these are passed on as they are.
     */
    public WindowInsetsHolder onApplyWindowInsets(CoordinatorLayout parent, View child, WindowInsetsHolder insets) {
        return insets;
    }
}
