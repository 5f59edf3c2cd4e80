package abbi.io.abbisdk;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import tools.ToolsItem;

/**
 * Code sequences shared by many callers: text colours, tool entries, string joins, counters and
 * bundles.
 */
public final class q0_2 {

    public static long multiplyAdd(long a, long factor, long b, long c) {
        return a * factor + b + c;
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * Stores item under key and starts the next tool entry with the given image and title.
     */
    public static ToolsItem putAndStartNextItem(SparseArray<ToolsItem> items, int key, ToolsItem item, int imageRes, int titleRes) {
        items.put(key, item);
        ToolsItem next = new ToolsItem();
        next.setImageResid(imageRes);
        next.setTitleResid(titleRes);
        return next;
    }

    public static String concat(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }

    /** Writes value + step and the suffix into sb. */
    public static void appendSum(int value, int step, StringBuilder sb, String suffix) {
        sb.append(value + step);
        sb.append(suffix);
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void appendAndSetText(StringBuilder sb, Object value, String suffix, TextView view) {
        sb.append(value);
        sb.append(suffix);
        view.setText(sb.toString());
    }

    public static void appendAll(StringBuilder sb, Object value, String separator, String next) {
        sb.append(value);
        sb.append(separator);
        sb.append(next);
    }

    /** Writes lead and text into sb and then sb's content into target. */
    public static void appendAllTo(StringBuilder sb, String lead, String text, StringBuilder target) {
        sb.append(lead);
        sb.append(text);
        target.append(sb.toString());
    }
}
