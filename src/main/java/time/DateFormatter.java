package time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text in the app's own pattern letters: YYYY year, MM month, DD day, hh hour
 * (0-23), mm minute, ss second ("YYYY-MM-DD hh:mm:ss" gives "2024-05-01 13:04:05").
 */
public final class DateFormatter {
    /** A date as yyyy-MM-dd. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /** The time this class was loaded. */
    public static final Calendar calendar = Calendar.getInstance();

    private DateFormatter() {
    }

    public static String format(String pattern) {
        String javaPattern = pattern.replace("YYYY", "yyyy").replace("DD", "dd").replace("hh", "HH");
        return new SimpleDateFormat(javaPattern, Locale.ENGLISH).format(new Date());
    }

    /** As format, with fff for the milliseconds. */
    public static String formatNow(String pattern) {
        return format(pattern.replace("fff", "SSS"));
    }

    public static String getCurrentTime() {
        return format("YYYY-MM-DD hh:mm:ss");
    }
}
