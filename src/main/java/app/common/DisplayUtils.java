package app.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import core.ActivityStack;

/** Facts about the screen the app is shown on. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** True when the screen of the newest open page has a display cutout (a notch). */
    public static boolean hasNotch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Activity top = ActivityStack.getTopActivity();
        if (top == null || top.getWindow() == null) {
            return false;
        }
        View decor = top.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
