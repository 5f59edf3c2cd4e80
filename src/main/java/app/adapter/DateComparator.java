/*
 * Orders date strings newest first by parsing both with the given format and negating the natural
 * Date order.
 */
package app.adapter;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public final class DateComparator implements Comparator {
    public final SimpleDateFormat format;

    public DateComparator(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public final int compare(Object o, Object o2) {
        String t0 = (String) o;
        String t1 = (String) o2;
        // Stays -1 when either string fails to parse, so such a pair sorts as if the first came
        // first.
        int result = -1;
        try {
            result = -format.parse(t0).compareTo(format.parse(t1));
        } catch (Exception ignored) {

        }
        return result;
    }
}
