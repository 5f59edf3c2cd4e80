package helper;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.renvenix.x431pro.activity.GDApplication;

/** Facts about the screen the app runs on. */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    /** True when the app gets the whole screen: no system bar takes any of its height or width. */
    public static boolean isFullScreen() {
        Context context = GDApplication.appContext;
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        return usable.x == real.x && usable.y == real.y;
    }
}
