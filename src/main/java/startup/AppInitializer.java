package startup;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up every page gets before its views are made: a workshop tablet keeps its screen on
 * while the program's pages are shown.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
