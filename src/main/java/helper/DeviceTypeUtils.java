package helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * What kind of screen the program runs on, for the page frames (BaseActivity): small screens get
 * the smaller title text, wide ones the wider title and narrower bottom buttons.
 */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** Screens under 600 dp on their short side (phones and small pads). */
    public static boolean isSmallScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** Displays 1920 px wide or more in landscape. */
    public static boolean isWideLayout() {
        Resources res = Resources.getSystem();
        return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && res.getDisplayMetrics().widthPixels >= 1920;
    }

    /** Builds with the compact title bar use narrower title buttons. */
    public static boolean isCompactTitle() {
        return GDApplication.compactTitle;
    }

    /** The split-screen app menu in the title bar is offered on builds with multitasking. */
    public static boolean supportsSplitScreen() {
        return GDApplication.enableMultitasking;
    }

    /** No error toasts from a page that is closing or while the program is in the background. */
    public static boolean isToastSuppressed(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return true;
        }
        return GDApplication.appRunInBackground;
    }
}
