package abbi.io.abbisdk;

import android.content.Context;
import android.widget.TextView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;

/**
 * Code sequences shared by many callers: string joins and a text colour setter.
 */
public final class d0_2 {

    /**
     * Bounding box of source in the space of coordinates; a set bit 1 of mask means the default
     * clipBounds, true.
     */
    public static Rect localBoundingBoxOf(LayoutCoordinates coordinates, LayoutCoordinates source, boolean clipBounds, int mask,
            Object unused) {
        return coordinates.localBoundingBoxOf(source, (mask & 2) != 0 || clipBounds);
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }

    public static String concat(Object a, Object b) {
        return new StringBuilder().append(a).append(b).toString();
    }

    public static String concat(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendToString(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    /** Text of a message source code; 0 stands for null. */
    public static String messageSourceName(int code) {
        return code == 0 ? "null" : String.valueOf(code);
    }
}
