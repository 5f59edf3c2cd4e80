package display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes and dp/px/sp conversions. The conversions without a Context use the display
 * metrics of the system resources.
 */
public final class DensityUtils {

    /** Display density (px per dp). */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private DensityUtils() {
    }

    private static int round(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return round(dp);
    }

    public static int dip2px(float dp) {
        return round(dp);
    }

    public static int dipToPx(float dp) {
        return round(dp);
    }

    public static int dpToPx(float dp) {
        return round(dp);
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxValue(float dp) {
        return round(dp);
    }

    public static int convert(float dp) {
        return round(dp);
    }

    public static int scaleSize(float dp) {
        return round(dp);
    }

    public static int scaleToPx(float dp) {
        return round(dp);
    }

    public static int scaledPx(float dp) {
        return round(dp);
    }

    public static int toPixels(float dp) {
        return round(dp);
    }

    public static int toPx(float dp) {
        return round(dp);
    }

    public static int toPxInt(float dp) {
        return round(dp);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return px2sp(context, px);
    }

    public static int getScaledTextSize(Context context, float px) {
        return px2sp(context, px);
    }

    /** Width and height of the screen in px. */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Width and height of the whole display in px, system bars included. */
    public static int[] getRealScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Width and height of the whole display the activity is on, in px. */
    public static int[] getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    /** Width and height of the display area apps can use, in px. */
    public static int[] getDisplaySize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return new int[]{size.x, size.y};
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplaySize(activity)[0];
    }

    /** Width of the activity's window (less than the screen in split screen). */
    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width of the activity's content view, or of its window before layout. */
    public static int getContentWidth(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null && content.getWidth() > 0) {
            return content.getWidth();
        }
        return getWindowWidth(activity);
    }

    /** Measured width and height of a view. */
    public static int[] getViewSize(View view) {
        if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
            view.measure(0, 0);
        }
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
