/*
 * Checks, under Robolectric with an AppCompat theme, where AppCompatTextAppearanceView takes its
 * line height from. An appearance without one keeps the current value, a framework appearance
 * supplies it, and the static resolver prefers the platform attribute.
 */
package app.textview;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import com.bellavia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import textattrs.TextStyleables;

@RunWith(RobolectricTestRunner.class)
public class AppCompatTextAppearanceViewTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat);

    /**
     * Reads attrs through TextStyleables.TEXT_APPEARANCE and resolves from indexes 1 and 2. The
     * array is recycled once it has been read.
     */
    private int lineHeight(AttributeSetBuilder attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs.build(), TextStyleables.TEXT_APPEARANCE);
        int size = AppCompatTextAppearanceView.resolveDimensionPixelSize(context, a, 1, 2);
        a.recycle();
        return size;
    }

    @Test
    public void lineHeightComesFromPlatformAttributeElseAppAttributeElseIsKept() {
        AppCompatTextAppearanceView view = new AppCompatTextAppearanceView(context, null, 0);
        view.setLineHeight(50);
        view.setTextAppearance(context, R.style.TextAppearance_AppCompat_Body1);
        // Body1 carries no line height, so the 50 set above stays.
        assertEquals(50, view.getLineHeight());
        // a framework text appearance whose only line height is android:lineHeight (20sp)
        view.setTextAppearance(context, context.getResources().getIdentifier("TextAppearance.Toast", "style", "android"));
        assertEquals(20, view.getLineHeight());
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.lineHeight, "30px");
        assertEquals(30, lineHeight(attrs));
        // With both attributes set, 40px from android:lineHeight wins over 30px from the app
        // attribute.
        assertEquals(40, lineHeight(attrs.addAttribute(android.R.attr.lineHeight, "40px")));
    }
}
