package logging;

import android.util.Log;

/**
 * The pages' log: messages go to the Android log under the given tag (or "X431" when none is
 * given), at the level the method names. Throwables are logged with their stack trace.
 */
public final class AppLogger {
    public static final String TAG = "X431";

    private AppLogger() {
    }

    private static String text(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }

    public static void debug(String message) {
        Log.d(TAG, text(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, text(message));
    }

    public static void log(String message) {
        Log.d(TAG, text(message));
    }

    public static void log(String tag, Object message) {
        Log.d(tag, text(message));
    }

    public static void info(String message) {
        Log.i(TAG, text(message));
    }

    public static void info(String tag, Object message) {
        Log.i(tag, text(message));
    }

    public static void warn(String tag, Object message) {
        Log.w(tag, text(message));
    }

    public static void error(Object message) {
        Log.e(TAG, text(message));
    }

    public static void error(String tag, Object message) {
        Log.e(tag, text(message));
    }

    public static void trace(String tag, Object message) {
        Log.v(tag, text(message));
    }

    public static void print(Object message) {
        Log.i(TAG, text(message));
    }

    /** Logs a long message whole, in pieces the Android log can take (about 4000 characters each). */
    public static void logAll(String tag, String message) {
        if (message == null) {
            Log.d(tag, "null");
            return;
        }
        for (int start = 0; start < message.length(); start += 4000) {
            Log.d(tag, message.substring(start, Math.min(message.length(), start + 4000)));
        }
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, text(throwable));
    }
}
