package prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The name of a new error log file: crash-yyyy-MM-dd-HH-mm-ss.log. */
public final class CrashLogName {
    private CrashLogName() {
    }

    public static String create() {
        return "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".log";
    }
}
