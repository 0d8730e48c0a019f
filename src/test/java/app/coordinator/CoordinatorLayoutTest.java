/*
 * Robolectric tests for the coordinator layout's pieces. They cover layout params reading their
 * attributes and creating the named behavior, how behavior class names resolve, and the hierarchy
 * listener with anchor refresh on pre-draw. They also cover saved state passed through a parcel,
 * the status bar background driven by the top inset, and how insets reach the behaviors.
 * TestBehavior records the params it was attached to, counts its insets calls and consumes the
 * insets it sees.
 */
package app.coordinator;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CheckBox;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bellavia.mobile.R;

import insets.WindowInsetsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Public and static so the params can create it by name from layout_behavior as well as
     * directly in the tests.
     */
    public static class TestBehavior extends CoordinatorBehavior {
        CoordinatorLayoutParams attachedTo;
        int insetsSeen;

        public TestBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
            attachedTo = params;
        }

        @Override
        public WindowInsetsHolder onApplyWindowInsets(CoordinatorLayout parent, View child, WindowInsetsHolder insets) {
            // Counts the call and returns consumed insets, so children after it should not be
            // asked; the last test checks this.
            insetsSeen++;
            return new WindowInsetsHolder(WindowInsets.CONSUMED);
        }
    }

    /**
     * Goes through generateLayoutParams so the attribute-reading path runs; 1px width and height
     * are added because view layout params require both attributes.
     */
    private CoordinatorLayoutParams params(String behavior, AttributeSetBuilder attrs) {
        return new CoordinatorLayout(context).generateLayoutParams(attrs.addAttribute(R.attr.layout_behavior, behavior)
                .addAttribute(android.R.attr.layout_width, "1px").addAttribute(android.R.attr.layout_height, "1px").build());
    }

    @Test
    public void layoutParamsReadTheirAttributesAndAttachTheBehavior() {
        // Gravity bottom|end, an anchor id, keyline 3, inset edge bottom and dodge edges top|left;
        // each is checked against its parsed field.
        CoordinatorLayoutParams lp = params(TestBehavior.class.getName(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_gravity, "bottom|end").addAttribute(R.attr.layout_anchor, "@id/web_view")
                .addAttribute(R.attr.layout_keyline, "3").addAttribute(R.attr.layout_insetEdge, "bottom")
                .addAttribute(R.attr.layout_dodgeInsetEdges, "top|left"));
        assertEquals(Gravity.BOTTOM | Gravity.END, lp.gravity);
        assertEquals(R.id.web_view, lp.anchorId);
        assertEquals(3, lp.keyline);
        assertEquals(Gravity.BOTTOM, lp.insetEdge);
        assertEquals(Gravity.TOP | Gravity.LEFT, lp.dodgeInsetEdges);
        // assertSame rather than equals: onAttachedToLayoutParams must receive the very params
        // object that holds the behavior.
        assertSame(lp, ((TestBehavior) lp.behavior).attachedTo);
    }

    @Test
    public void behaviorNamesResolveAgainstAppAndWidgetPackagesAndMustBeBehaviors() {
        // A leading dot takes the app package, a bare name takes the widget package, and a fully
        // qualified name is used as is. View exists but is not a behavior, so it fails with the
        // same message as a missing class.
        String[][] cases = {{".Missing", "com.bellavia.mobile.Missing"},
                {"Missing", "androidx.coordinatorlayout.widget.Missing"}, {"android.view.View", "android.view.View"}};
        for (String[] c : cases) {
            // The message names the resolved class, which is how the test sees which prefix was
            // chosen.
            assertEquals("Could not inflate Behavior subclass " + c[1], assertThrows(RuntimeException.class,
                    () -> params(c[0], Robolectric.buildAttributeSet())).getMessage());
        }
    }

    @Test
    public void listenerHearsChangesAfterTheLayoutAndPreDrawRefreshesAnchors() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CoordinatorLayout layout = new CoordinatorLayout(activity);
        activity.setContentView(layout);
        View anchor = new View(activity);
        anchor.setId(R.id.web_view);
        // Params made directly with only anchorId set, so anchorView stays null until something
        // resolves the id.
        CoordinatorLayoutParams lp = new CoordinatorLayoutParams();
        lp.anchorId = R.id.web_view;
        StringBuilder heard = new StringBuilder();
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                heard.append("+");
            }

            public void onChildViewRemoved(View parent, View child) {
                heard.append("-" + lp.anchorView);
            }
        });
        // The anchored child is added before the anchor exists, so resolving at add time alone
        // would find nothing.
        layout.addView(new View(activity), lp);
        layout.addView(anchor);
        // Adding views does not resolve the anchor by itself.
        assertNull(lp.anchorView);
        // The pre-draw pass finds the view with the anchor id and stores it in the params.
        layout.getViewTreeObserver().dispatchOnPreDraw();
        assertSame(anchor, lp.anchorView);
        // The listener set on the layout hears both adds and the removal. anchorView is already
        // cleared when it is told of the removal, hence "-null".
        layout.removeView(anchor);
        assertEquals("++-null", heard.toString());
    }

    /**
     * Layout and check box get fixed ids because hierarchy state is saved and restored by view id.
     */
    private CoordinatorLayout layoutWithCheckBox(boolean checked) {
        CoordinatorLayout layout = new CoordinatorLayout(context);
        layout.setId(1);
        CheckBox box = new CheckBox(context);
        box.setId(2);
        box.setChecked(checked);
        layout.addView(box);
        return layout;
    }

    @Test
    public void savedStateCarriesChildStatesThroughAParcel() {
        SparseArray<Parcelable> saved = new SparseArray<>();
        // The entry for id 1 is the layout's own saved state, and the check box's state must
        // travel inside it, since only that entry is restored.
        layoutWithCheckBox(true).saveHierarchyState(saved);
        Parcel parcel = Parcel.obtain();
        saved.get(1).writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        SparseArray<Parcelable> restored = new SparseArray<>();
        restored.put(1, CoordinatorSavedState.CREATOR.createFromParcel(parcel));
        CoordinatorLayout fresh = layoutWithCheckBox(false);
        fresh.restoreHierarchyState(restored);
        // The fresh box starts unchecked, so a checked result can only come from the parcelled
        // state.
        assertTrue(((CheckBox) fresh.getChildAt(0)).isChecked());
    }

    /**
     * System window insets with only a top value, such as 24 for a status bar.
     */
    private static WindowInsets insets(int top) {
        return new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build();
    }

    @Test
    public void topInsetDrawsStatusBarBackgroundAndEqualInsetsAreIgnored() {
        CoordinatorLayout layout = new CoordinatorLayout(context);
        // A non-zero top inset turns on the status bar background and clears willNotDraw so the
        // layout draws it.
        layout.dispatchApplyWindowInsets(insets(24));
        Object first = layout.mLastInsets;
        assertTrue(layout.mDrawStatusBarBackground);
        assertFalse(layout.willNotDraw());
        // Equal insets a second time leave the stored instance unchanged, so the repeat is
        // ignored.
        layout.dispatchApplyWindowInsets(insets(24));
        assertSame(first, layout.mLastInsets);
        // A zero top inset turns the background off and lets the layout skip drawing again.
        layout.dispatchApplyWindowInsets(insets(0));
        assertFalse(layout.mDrawStatusBarBackground);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void behaviorsOfFittingChildrenGetTheInsetsUntilOneConsumesThem() {
        CoordinatorLayout layout = new CoordinatorLayout(context);
        TestBehavior[] behaviors = new TestBehavior[3];
        for (int i = 0; i < behaviors.length; i++) {
            View child = new View(context);
            // Child 0 does not fit system windows while children 1 and 2 do, and each gets its own
            // counting behavior.
            child.setFitsSystemWindows(i > 0);
            CoordinatorLayoutParams lp = new CoordinatorLayoutParams();
            lp.behavior = behaviors[i] = new TestBehavior(context, null);
            layout.addView(child, lp);
        }
        // Child 0 is passed over because it does not fit. Child 1's behavior consumes the insets,
        // so child 2's is never called and the layout reports them consumed.
        assertTrue(layout.dispatchApplyWindowInsets(insets(24)).isConsumed());
        assertEquals(0, behaviors[0].insetsSeen);
        assertEquals(1, behaviors[1].insetsSeen);
        assertEquals(0, behaviors[2].insetsSeen);
    }
}
