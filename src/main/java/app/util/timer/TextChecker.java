package app.util.timer;

import android.text.TextUtils;

/** Checks of text values read from the preferences (tokens, serial numbers). */
public final class TextChecker {
    private TextChecker() {
    }

    /** True for text with at least one non-blank character. */
    public static boolean isValid(String text) {
        return !isEmpty(text);
    }

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }
}
