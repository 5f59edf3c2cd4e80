package abbi.io.abbisdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import java.util.regex.Pattern;

/**
 * Code sequences shared by many callers: width sums, string joins, a pattern check and a state
 * drawable entry.
 */
public final class i0_2 {

    public static int multiplyAdd(int a, int factor, int b, int c) {
        return a * factor + b + c;
    }

    public static String appendToString(Object value, StringBuilder sb) {
        sb.append(value);
        return sb.toString();
    }

    /** Appends text from index start on and returns the whole builder content. */
    public static String appendSubstringToString(String text, int start, StringBuilder sb) {
        sb.append(text.substring(start));
        return sb.toString();
    }

    public static StringBuilder builderOf(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Adds the drawable that the theme attribute attr points to, for the given states. */
    public static void addThemeDrawableState(Context context, int attr, Resources resources, StateListDrawable drawable, int[] states) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        drawable.addState(states, resources.getDrawable(value.resourceId));
    }

    public static boolean matches(String regex, String text) {
        return Pattern.matches(regex, text);
    }
}
