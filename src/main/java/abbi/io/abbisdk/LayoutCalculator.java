package abbi.io.abbisdk;

import android.content.Context;
import android.widget.TextView;

/** Outline helper: shows a string resource in a TextView. */
public final class LayoutCalculator {
    public static void setText(Context context, int resId, TextView textView) {
        textView.setText(context.getString(resId));
    }
}
