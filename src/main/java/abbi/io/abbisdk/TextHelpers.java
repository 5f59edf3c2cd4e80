package abbi.io.abbisdk;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Code sequences shared by many callers: two texts appended to a builder, a one-string Bundle,
 * and a builder's text shown in a view.
 */
public final class TextHelpers {

    private TextHelpers() {
    }

    /** Appends both texts and returns the whole builder content, including what it held before. */
    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String concat(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void appendAndSetText(StringBuilder sb, String text, TextView view) {
        sb.append(text);
        view.setText(sb.toString());
    }
}
