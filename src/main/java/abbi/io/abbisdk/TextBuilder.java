package abbi.io.abbisdk;

import android.content.Context;

/**
 * Starts of string building shared by many call sites: a StringBuilder holding a first text, a
 * folder with its separator, or a string resource with a separator.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder of(String text) {
        return b0_2.builderOf(text);
    }

    public static StringBuilder create(String text) {
        return b0_2.builderOf(text);
    }

    public static StringBuilder newBuilder(String text) {
        return b0_2.builderOf(text);
    }

    public static StringBuilder start(String text) {
        return b0_2.builderOf(text);
    }

    public static StringBuilder build(String text) {
        return b0_2.builderOf(text);
    }

    public static StringBuilder e(String text) {
        return b0_2.builderOf(text);
    }

    /** The folder followed by the separator, ready for a file name. */
    public static StringBuilder createInDir(String dir, String separator) {
        return b0_2.builderOf(dir).append(separator);
    }

    /** Appends the string resource and the separator, for example "VIN ". */
    public static void appendString(Context context, int resId, StringBuilder sb, String separator) {
        b0_2.appendStringRes(context, resId, sb, separator);
    }
}
