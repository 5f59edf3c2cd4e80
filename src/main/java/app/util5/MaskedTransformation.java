package app.util5;

import android.text.method.ReplacementTransformationMethod;

/** Shows every typed digit and letter as '*', keeping the separators readable. */
public final class MaskedTransformation extends ReplacementTransformationMethod {
    private static final char[] ORIGINAL;
    private static final char[] REPLACEMENT;

    static {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        ORIGINAL = chars.toCharArray();
        REPLACEMENT = new char[ORIGINAL.length];
        java.util.Arrays.fill(REPLACEMENT, '*');
    }

    @Override
    protected char[] getOriginal() {
        return ORIGINAL;
    }

    @Override
    protected char[] getReplacement() {
        return REPLACEMENT;
    }
}
