package text;

/**
 * Splits a search entry such as "P0300失火" or "BMW宝马" into its code (the Latin letters and
 * digits, "P0300") and its description (the rest, "失火"), so the search can match either part.
 */
public final class SearchTextUtils {
    private SearchTextUtils() {
    }

    /** The Latin letters and digits of text, in order; "" when it has none. */
    public static String getCode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                code.append(c);
            }
        }
        return code.toString();
    }

    /** text without its Latin letters and digits, trimmed; "" when nothing else is left. */
    public static String getDescription(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[A-Za-z0-9]", "").trim();
    }
}
