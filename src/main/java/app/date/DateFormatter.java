package app.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the order and upgrade pages show them.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    /**
     * A server time in seconds as milliseconds text ("1700000000" gives "1700000000000"); longer
     * numbers are already milliseconds and are returned as they are.
     */
    public static String toTimestamp(String time) {
        String text = time == null ? "" : time.trim();
        return text.length() <= 10 ? text + "000" : text;
    }

    /** A day, "yyyy-MM-dd", of a time in milliseconds. */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * A server time as "yyyy-MM-dd HH:mm:ss": the text may be milliseconds or already a date
     * ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); anything else is returned unchanged, null as "".
     */
    public static String formatDate(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        String text = time.trim();
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (text.matches("\\d{10,}")) {
            return out.format(new Date(Long.parseLong(text)));
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return out.format(new SimpleDateFormat(pattern, Locale.US).parse(text));
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return text;
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * A time in milliseconds the alternative (US) way, "MM-dd-yyyy HH:mm:ss": report times keep
     * their '-' (HistoryGroupAdapter groups them by the text before the last '-').
     */
    public static String formatDateAlternative(long millis) {
        return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * The current time in pattern, where the report pattern's "YYYY", "DD" and "hh" stand for
     * year, day of month and 24-hour hour ("YYYY-MM-DD hh:mm:ss" gives 2024-05-01 14:03:09).
     */
    public static String formatNow(String pattern) {
        String javaPattern = pattern.replace("YYYY", "yyyy").replace("DD", "dd").replace("hh", "HH");
        return new SimpleDateFormat(javaPattern, Locale.US).format(new Date());
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as the reports print it, "yyyy-MM-dd HH:mm:ss"; unreadable text as it is. */
    public static String toReportTime(String time) {
        return formatDate(time);
    }

    /**
     * A report time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") the US way, "MM/dd/yyyy HH:mm:ss" or
     * "MM/dd/yyyy"; other text as it is, null as "".
     */
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        String text = time.trim();
        String[][] forms = {{"yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss"}, {"yyyy-MM-dd", "MM/dd/yyyy"}};
        for (String[] form : forms) {
            try {
                return new SimpleDateFormat(form[1], Locale.US).format(new SimpleDateFormat(form[0], Locale.US).parse(text));
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return text;
    }

    public static String formatDisplayTime(String time) {
        return format(time);
    }

    /**
     * A report time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or the US "MM/dd/yyyy HH:mm:ss", "MM-dd-yyyy HH:mm:ss") in
     * milliseconds; 0 when unreadable.
     */
    public static long toMillis(String time) {
        if (time == null) {
            return 0L;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "MM-dd-yyyy HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(time.trim()).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return 0L;
    }
}
