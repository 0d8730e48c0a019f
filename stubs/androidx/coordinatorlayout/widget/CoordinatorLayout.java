// Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout, with the members the app's parts reach made public.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.coordinator.CoordinatorBehavior;
import app.coordinator.CoordinatorHierarchyListener;
import app.coordinator.CoordinatorLayoutParams;
import app.coordinator.CoordinatorPreDrawListener;
import app.coordinator.CoordinatorSavedState;
import app.libinfo.MultiTypeHolder;

import insets.WindowInsetsHolder;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * A frame-like layout: each child sits inside the padding by its layout_gravity, or, with a
 * layout_anchor, inside its anchor's bounds by its layout_anchorGravity.
 */
public class CoordinatorLayout extends ViewGroup {
    public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.class.getPackage().getName();
    public static final ThreadLocal<Map<String, Constructor<CoordinatorBehavior>>> sConstructors = new ThreadLocal<>();
    public static final Class<?>[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};

    public OnHierarchyChangeListener mOnHierarchyChangeListener;
    public WindowInsetsHolder mLastInsets;
    public boolean mDrawStatusBarBackground;
    private final CoordinatorPreDrawListener preDrawListener = new CoordinatorPreDrawListener(this);

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnHierarchyChangeListener(new CoordinatorHierarchyListener(this));
        MultiTypeHolder insetsListener = new MultiTypeHolder(2, this);
        setOnApplyWindowInsetsListener((view, insets) ->
                insetsListener.onApplyWindowInsets(view, new WindowInsetsHolder(insets)).impl.insets);
    }

    /** The listener is called by CoordinatorHierarchyListener, after the layout's own update. */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        mOnHierarchyChangeListener = listener;
    }

    /** Looks each child's anchor up again (type 0 before a draw, 2 after a removal). */
    public void onChildViewsChanged(int type) {
        // Only anchors are looked up again here; the library CoordinatorLayout also updates
        // dependent children through their Behaviors.
        for (int i = 0; i < getChildCount(); i++) {
            CoordinatorLayoutParams lp = (CoordinatorLayoutParams) getChildAt(i).getLayoutParams();
            lp.anchorView = findViewById(lp.anchorId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * Measures children as a frame layout does. Unlike the library CoordinatorLayout, no Behavior
     * gets to measure its child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * An anchored child is placed inside the anchor's bounds by layout_anchorGravity alone, and no
     * Behavior lays it out. The library CoordinatorLayout first asks the child's Behavior. For an
     * anchored child, it places the child beside the point that anchorGravity picks on the anchor,
     * on the side given by layout_gravity.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect out = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            CoordinatorLayoutParams lp = (CoordinatorLayoutParams) child.getLayoutParams();
            View anchor = lp.anchorView = findViewById(lp.anchorId);
            Rect in = new Rect(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
            int gravity = lp.gravity;
            if (anchor != null) {
                in.set(0, 0, anchor.getWidth(), anchor.getHeight());
                offsetDescendantRectToMyCoords(anchor, in);
                gravity = lp.anchorGravity;
            }
            Gravity.apply(gravity == 0 ? Gravity.TOP | Gravity.START : gravity,
                    child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, in, out, getLayoutDirection());
            child.layout(out.left + lp.leftMargin, out.top + lp.topMargin,
                    out.right - lp.rightMargin, out.bottom - lp.bottomMargin);
        }
    }

    /** Each child with an id keeps its own state here, by id. */
    @Override
    protected Parcelable onSaveInstanceState() {
        // This saves each child's own view state by id. The library CoordinatorLayout instead
        // saves the state returned by each child's Behavior, keyed by child id.
        CoordinatorSavedState state = new CoordinatorSavedState(super.onSaveInstanceState());
        state.childrenStates = new SparseArray<Parcelable>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            SparseArray<Parcelable> saved = new SparseArray<>();
            child.saveHierarchyState(saved);
            if (saved.get(child.getId()) != null) {
                state.childrenStates.put(child.getId(), saved.get(child.getId()));
            }
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof CoordinatorSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        CoordinatorSavedState ss = (CoordinatorSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Parcelable childState = (Parcelable) ss.childrenStates.get(child.getId());
            if (childState != null) {
                SparseArray<Parcelable> saved = new SparseArray<>();
                saved.put(child.getId(), childState);
                child.restoreHierarchyState(saved);
            }
        }
    }

    @Override
    public CoordinatorLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CoordinatorLayoutParams(getContext(), attrs);
    }

    @Override
    protected CoordinatorLayoutParams generateDefaultLayoutParams() {
        return new CoordinatorLayoutParams();
    }

    @Override
    protected CoordinatorLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof CoordinatorLayoutParams) {
            return new CoordinatorLayoutParams((CoordinatorLayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new CoordinatorLayoutParams((MarginLayoutParams) p);
        }
        return new CoordinatorLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CoordinatorLayoutParams;
    }
}
