package s90;

import android.util.Log;

/**
 * Log helpers.
 */
public final class d_2 {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
