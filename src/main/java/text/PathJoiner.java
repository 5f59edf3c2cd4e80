package text;

/**
 * Appends path parts to a builder and returns the whole path.
 */
public final class PathJoiner {
    private PathJoiner() {
    }

    public static String join(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
