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
}
