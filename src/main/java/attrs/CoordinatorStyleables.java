package attrs;

import com.bellavia.mobile.R;

/**
 * The coordinator layout params' attributes, in the order the params read them: layout_gravity,
 * layout_anchor, layout_anchorGravity, layout_behavior, layout_dodgeInsetEdges, layout_insetEdge,
 * layout_keyline (indexes 0-6).
 */
public final class CoordinatorStyleables {
    public static final int[] LAYOUT = R.styleable.CoordinatorLayout_Layout;
}
