package abbi.io.abbisdk;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.report8.ReportPagerAdapter;

/**
 * Code sequences shared by many callers: counters written into a builder, error texts and the
 * page adapter of the report pagers.
 */
public final class a0_2 {

    /**
     * Writes value + step and the separator into sb and returns value + step, so a loop index
     * can move on with the number it just printed.
     */
    public static int appendSumAndGet(int value, int step, StringBuilder sb, String separator) {
        int next = value + step;
        sb.append(next);
        sb.append(separator);
        return next;
    }

    public static String appendToString(Object value, StringBuilder sb, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat(String prefix, Throwable error) {
        return prefix + error;
    }

    public static StringBuilder builderOf(String lead, Object value, String trail) {
        return new StringBuilder().append(lead).append(value).append(trail);
    }

    /**
     * Adds the page to pages and wraps the list the adapter shows. Both lists are the same
     * ArrayList at every call site.
     */
    public static ReportPagerAdapter addPageAndNewAdapter(List<View> pages, View page, List<View> shown) {
        pages.add(page);
        return new ReportPagerAdapter((ArrayList<View>) shown);
    }
}
