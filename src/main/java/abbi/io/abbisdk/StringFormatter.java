package abbi.io.abbisdk;

/**
 * Code sequences shared by many callers: a path of five parts, and a value with a closing
 * character appended to a builder.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String buildPath(String dir, String separator, String prefix, String name, String suffix) {
        return dir + separator + prefix + name + suffix;
    }

    /** Appends the value and the end character and returns the whole builder content. */
    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
