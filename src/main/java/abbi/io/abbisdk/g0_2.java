package abbi.io.abbisdk;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;

import device.DeviceUtils;

/**
 * Code sequences shared by many callers: error texts, list and map helpers, an input check and
 * frame encoding.
 */
public final class g0_2 {

    /** Item counted from the end: 1 gives the last one. */
    public static Object getFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Appends the error's message ("null" when it has none) and returns the whole text. */
    public static String appendMessageToString(Throwable error, StringBuilder sb) {
        sb.append(error.getMessage());
        return sb.toString();
    }

    /** Appends the error itself (its class and message) and returns the whole text. */
    public static String appendErrorToString(Throwable error, StringBuilder sb) {
        sb.append(error.toString());
        return sb.toString();
    }

    public static HashMap<String, String> hashMapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static boolean isEmpty(EditText input) {
        return TextUtils.isEmpty(input.getText().toString());
    }

    /** Appends the last hex part and returns the bytes the whole hex text stands for. */
    public static byte[] appendAndHexToBytes(StringBuilder hex, String last) {
        hex.append(last);
        return DeviceUtils.hexToBytes(hex.toString());
    }
}
