package abbi.io.abbisdk;

import android.content.Context;
import android.widget.TextView;

/**
 * Code sequences shared by many callers: string builders, a labelled line and the baud code
 * table of the CAN settings.
 */
public final class b0_2 {

    /**
     * Baud rate codes in list order. Position i of the baud rate list stands for code i + 1.
     */
    public static int[] baudRateCodes() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    }

    public static StringBuilder builderOf(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    public static StringBuilder builderOf(String first, Object second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /** Appends the string resource and the separator, for example "VIN：". */
    public static void appendStringRes(Context context, int resId, StringBuilder sb, String separator) {
        sb.append(context.getString(resId));
        sb.append(separator);
    }

    /** True when the view shows exactly text; the case must match. */
    public static boolean textEquals(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
