package abbi.io.abbisdk;

import java.util.ArrayList;

import app.report8.CarIconAdapter2;

/**
 * Code sequences shared by many callers: the closing parts of toString texts, string joins and an
 * adapter reset.
 */
public final class j0_2 {

    public static String appendToString(StringBuilder sb, Object value, char quote, char end) {
        sb.append(value);
        sb.append(quote);
        sb.append(end);
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static StringBuilder builderOf(String lead, Object value, String trail) {
        return new StringBuilder().append(lead).append(value).append(trail);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Gives the adapter an empty item list; the caller redraws it. */
    public static void clearItems(CarIconAdapter2 adapter) {
        adapter.items = new ArrayList<>();
    }
}
