package app.util;

import android.content.IntentFilter;

/** Joins strings onto a builder; small text helpers shared by many callers. */
public final class StringJoiner {
    private StringJoiner() {
    }

    /** Appends each part (null as "null") to builder and returns the builder's text. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(StringBuilder builder, String... parts) {
        return appendAll(builder, parts);
    }

    /** Appends each part to builder and returns the builder's text. */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A new builder holding first and the parts, to append more to. */
    public static StringBuilder concat(String first, Object... parts) {
        StringBuilder builder = new StringBuilder(first);
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** The text of a value that may be null ("" then). */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    /** An intent filter of the given actions. */
    public static IntentFilter buildFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    public static IntentFilter createFilter(String... actions) {
        return buildFilter(actions);
    }
}
