package screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the pages' text at the size they were laid out for: the system font scale is not applied
 * to the program's screens.
 */
public final class ScreenAdapter {
    private ScreenAdapter() {
    }

    public static void adapt(Activity activity) {
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
