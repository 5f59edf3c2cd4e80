package abbi.io.abbisdk;

import android.os.Bundle;

/**
 * Code sequences shared by many callers: toString parts, a pin code table, an int bundle and
 * small arithmetic.
 */
public final class k0_2 {

    /** Pin codes in list order: position i stands for code i + 1. */
    public static int[] pinCodes() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    }

    /** Sum of a, b and c divided by size, truncated. */
    public static int divideSum(int a, int b, int c, int size) {
        return (a + b + c) / size;
    }

    public static Bundle bundleOf(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /** Substring from start to the length plus add (add is zero or negative). */
    public static String substringEndOffset(String text, int add, int start) {
        return text.substring(start, text.length() + add);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d) {
        return new StringBuilder().append(a).append(b).append(c).append(d);
    }

    public static void appendAll(StringBuilder sb, Object value, char quote, String next) {
        sb.append(value);
        sb.append(quote);
        sb.append(next);
    }
}
