// Stands in for a helper bound to a TextView: the view it serves.
package textviews;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
