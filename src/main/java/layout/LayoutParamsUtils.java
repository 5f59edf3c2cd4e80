package layout;

import android.widget.RelativeLayout;

/** Layout parameters for a child of a RelativeLayout, built in one call. */
public final class LayoutParamsUtils {
    private LayoutParamsUtils() {
    }

    /** width and height as in LayoutParams (-1 match parent, -2 wrap content), with one placement rule. */
    public static RelativeLayout.LayoutParams create(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
