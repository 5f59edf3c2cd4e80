package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A message's time as "yyyy-MM-dd HH:mm:ss". */
public final class MessageTimeFormatter {
    private static MessageTimeFormatter instance;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static synchronized MessageTimeFormatter getInstance() {
        if (instance == null) {
            instance = new MessageTimeFormatter();
        }
        return instance;
    }

    public synchronized String format(long millis) {
        return format.format(new Date(millis));
    }
}
