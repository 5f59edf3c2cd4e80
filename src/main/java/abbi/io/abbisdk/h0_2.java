package abbi.io.abbisdk;

import android.util.Log;
import android.widget.EditText;

import java.util.List;

import app.diagnose.report.DtcReadListener;

/**
 * Code sequences shared by many callers: string joins, a search filter hand-off and a debug log.
 */
public final class h0_2 {

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendToString(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Hands the list and the current search text to the listener, which filters and shows it. */
    public static void filterBySearchText(EditText search, DtcReadListener listener, List items) {
        listener.onReadResult(items, search.getText().toString());
    }

    public static void debug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
