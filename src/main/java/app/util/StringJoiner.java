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

    /** Name of a device-update state of UpdateManager for the log. */
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "STATUS_IDLE";
            case 3:
                return "STATUS_COMMAND_SENT";
            case 4:
                return "STATUS_WAITING_FOR_RECONNECT";
            default:
                return String.valueOf(state);
        }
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
