package textattrs;

import com.bellavia.mobile.R;

/**
 * A text appearance's letter spacing and line heights: android:letterSpacing, android:lineHeight,
 * lineHeight (indexes 0-2).
 */
public final class TextStyleables {
    public static final int[] TEXT_APPEARANCE = R.styleable.TextAppearanceLineHeight;
}
