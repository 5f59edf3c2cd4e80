package abbi.io.abbisdk;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

import app.net2.OtherSoftItem;

/**
 * Code sequences shared by many callers: page entries, item sizes, resource texts, string joins
 * and a debug log.
 */
public final class r0_2 {

    /** Size of one of count items that share width, with gaps gaps of spacing between them. */
    public static int itemSize(int spacing, int gaps, int width, int count) {
        return (width - spacing * gaps) / count;
    }

    public static String concat(String prefix, Throwable error) {
        return prefix + error;
    }

    public static void addOtherSoftItem(int titleRes, int iconRes, List<OtherSoftItem> items) {
        items.add(new OtherSoftItem(titleRes, iconRes));
    }

    public static void setTextRes(Context context, int resId, TextView view) {
        view.setText(context.getString(resId));
    }

    public static void appendStringRes(Context context, int resId, StringBuilder sb, String separator) {
        sb.append(context.getString(resId));
        sb.append(separator);
    }

    public static void debug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void appendAll(StringBuilder sb, Object value, char quote, String next) {
        sb.append(value);
        sb.append(quote);
        sb.append(next);
    }

    /** Name of a key file format code; anything outside 1 to 5 gives "null". */
    public static String keyFormatName(int code) {
        switch (code) {
            case 1:
                return "PKCS8";
            case 2:
                return "OpenSSH";
            case 3:
                return "OpenSSHv1";
            case 4:
                return "PuTTY";
            case 5:
                return "Unknown";
            default:
                return "null";
        }
    }
}
