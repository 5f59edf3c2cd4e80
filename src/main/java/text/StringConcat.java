package text;

/**
 * Appends parts to a builder and returns the whole text.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
