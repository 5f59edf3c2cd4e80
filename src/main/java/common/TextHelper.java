package common;

/** Text checks used by the beans. */
public final class TextHelper {
    private TextHelper() {
    }

    /** True for null or a zero-length text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
