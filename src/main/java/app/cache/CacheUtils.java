package app.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util5.NetworkUtils;
import app.util5.PathUtils;
import logging.Logger2;

/**
 * "Clear cache" of the settings: the app's cache folders (its own and the system's cache dirs)
 * are emptied; downloads, reports and settings stay.
 */
public final class CacheUtils {

    /** The app's own cache folders, emptied with the system cache dirs. */
    public static String[] cacheDirs = {PathUtils.getCachePath()};

    public static void clearAllCaches(Context context) {
        NetworkUtils.clearCache(context, false);
        for (String dir : cacheDirs) {
            if (!TextUtils.isEmpty(dir)) {
                Logger2.cleanDirectory(dir);
            }
        }
    }

    public static void clearCache(Context context) {
        clearAllCaches(context);
    }

    /** The page name usage events carry: the activity's class name. */
    public static String getPageName(Activity activity) {
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
