package app.util;

/** Joins strings onto a builder. */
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
}
