/*
 * Layout parameters for CoordinatorLayout children, built either from XML attributes or by copying
 * other parameters. The XML constructor reads gravity, anchor, keyline and inset values. When a
 * behavior attribute is present, it expands the class name to a full name, creates the behavior by
 * reflection through a per-thread constructor cache, and lets the behavior attach to these
 * parameters. The other public fields hold per-child state that layout code reads and writes, such
 * as the anchor and dependent views, offsets and interaction flags.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import attrs.CoordinatorStyleables;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean behaviorResolved = false;
    public int gravity = 0;
    public int anchorGravity = 0;
    public int keyline = -1;
    public int anchorId = -1;
    public int insetEdge = 0;
    public int dodgeInsetEdges = 0;

    public View anchorView;
    public View dependentView;
    public final Rect tempRect = new Rect();
    public boolean didBlockInteraction;
    public boolean didAcceptNestedScroll;
    public int offsetX;
    public int offsetY;
    public CoordinatorBehavior behavior;

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, CoordinatorStyleables.LAYOUT);
        this.gravity = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        this.anchorGravity = a.getInteger(2, 0);
        this.keyline = a.getInteger(6, -1);
        this.insetEdge = a.getInt(5, 0);
        this.dodgeInsetEdges = a.getInt(4, 0);
        // True whenever the behavior attribute is present, even if its value is empty; in that
        // case behavior is left null.
        this.behaviorResolved = a.hasValue(3);
        if (behaviorResolved) {
            String name = a.getString(3);
            CoordinatorBehavior parsed;
            if (TextUtils.isEmpty(name)) {
                parsed = null;
            } else {
                // Relative names resolve against the app package, bare names against the widget package.
                if (name.startsWith(".")) {
                    // Example: ".MyBehavior" in an app whose package is P becomes "P.MyBehavior";
                    // a name with a dot anywhere but the start, such as "a.b.C", is used
                    // unchanged.
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    String packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(packageName)) {
                        name = packageName + "." + name;
                    }
                }
                try {
                    // Constructors are cached per thread and keyed by the full class name, so each
                    // name is looked up by reflection once per thread; the map is created lazily
                    // on first use.
                    ThreadLocal constructorsHolder = CoordinatorLayout.sConstructors;
                    Map constructors = (Map) constructorsHolder.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorsHolder.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(name);
                    if (constructor == null) {
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }
                    // The behavior class needs a public constructor matching CONSTRUCTOR_PARAMS,
                    // and it receives the same context and attributes; any failure to look up or
                    // construct it is rethrown as a RuntimeException naming the class.
                    parsed = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
            this.behavior = parsed;
        }
        a.recycle();

        // Runs after the TypedArray is recycled, so the behavior sees the finished parameters.
        CoordinatorBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Copy constructors take over only what the superclass copies; the coordinator fields keep
     * their defaults.
     */
    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams() {
        // Both dimensions default to WRAP_CONTENT (-2).
        super(-2, -2);
    }

    public final boolean isBlockingInteraction(int nestedScrollType) {
        if (nestedScrollType == 0) {
            return didBlockInteraction;
        }
        if (nestedScrollType == 1) {
            return didAcceptNestedScroll;
        }
        return false;
    }
}
