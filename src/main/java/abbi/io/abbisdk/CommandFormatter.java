package abbi.io.abbisdk;

import android.content.Context;
import android.widget.TextView;

/**
 * Code sequences shared by many callers: joins of a folder, separator and file name, a log line
 * of four parts, and a text colour from a colour resource.
 */
public final class CommandFormatter {

    private CommandFormatter() {
    }

    public static String joinPath(String dir, String separator, String name) {
        return dir + separator + name;
    }

    public static String formatPath(String dir, String separator, String name, String suffix) {
        return dir + separator + name + suffix;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }
}
