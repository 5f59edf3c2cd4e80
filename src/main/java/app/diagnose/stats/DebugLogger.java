/*
 * Appends tagged debug lines to a text file under the root path. It writes only when a stored
 * preference, read once in the constructor, is true. getInstance lazily creates one shared
 * instance with double-checked locking, so the flag stays fixed after the first call.
 */
package app.diagnose.stats;

import android.content.Context;

import app.util5.PathUtils;
import prefs.PreferenceHelper;

public final class DebugLogger {
    public static DebugLogger instance;
    public final boolean enabled;
    public final String logPath = PathUtils.getRootPath() + "/dfpvlog.txt";

    public DebugLogger(Context context) {
        // 调试日志开关，默认关闭
        this.enabled = PreferenceHelper.getInstance(context)
                .getBoolean("dfpv_debug", false);
    }

    public static DebugLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    instance = new DebugLogger(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each call appends "[tag] message" and a newline.
     */
    public void log(String tag, String message) {
        if (!enabled) return;
        String logMessage = new StringBuilder()
            .append("[").append(tag).append("] ")
            .append(message)
            .append("\n")
            .toString();
        FileUtils.writeStringToFile(logMessage, logPath, true);
    }
}
