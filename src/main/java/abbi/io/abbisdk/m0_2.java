package abbi.io.abbisdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Code sequences shared by many callers: string bundles, builder texts and view updates.
 */
public final class m0_2 {

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String appendToString(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, Object a, Object b, Object c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void setProgressDrawableRes(Context context, int drawableRes, ProgressBar bar) {
        bar.setProgressDrawable(context.getResources().getDrawable(drawableRes));
    }

    public static void appendAndSetText(StringBuilder sb, Object value, TextView view) {
        sb.append(value);
        view.setText(sb.toString());
    }
}
