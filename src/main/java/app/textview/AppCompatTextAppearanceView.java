/*
 * A text view that, when a text appearance is applied, also takes the line height from that
 * appearance, if a theme boolean attribute allows it (default true). resolveDimensionPixelSize
 * reads a dimension from the first of several attribute indices that yields one, resolving theme
 * references along the way.
 */
package app.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import textattrs.TextStyleables;

import themes.ThemeAttributes;

public final class AppCompatTextAppearanceView extends AppCompatTextView {
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        int dimensionPixelSize = -1;
        // Indices are tried in order and the loop stops at the first non-negative size; if none
        // yields one, -1 is returned. For indices 1, 2 with only index 2 set, index 1 gives -1 and
        // index 2 supplies the result.
        for (int i = 0; i < indices.length && dimensionPixelSize < 0; i++) {
            int index = indices[i];
            TypedValue v = new TypedValue();
            // Type 2 is a theme attribute reference that has to be resolved first.
            if (typedArray.getValue(index, v) && v.type == 2) {
                TypedArray a2 = context.getTheme().obtainStyledAttributes(new int[]{v.data});
                dimensionPixelSize = a2.getDimensionPixelSize(0, -1);
                a2.recycle();
            } else {
                dimensionPixelSize = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return dimensionPixelSize;
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (ThemeAttributes.resolveBoolean(context, 2130904111, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, TextStyleables.TEXT_APPEARANCE);
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // A negative result means neither index was set, so the current line height is kept.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }

    public AppCompatTextAppearanceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
