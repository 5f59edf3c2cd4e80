package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Values kept in a named SharedPreferences file of the app (e.g. "SHARE_DATA", where the login
 * keeps the tokens of the session for LoginHelper.refreshAccessToken).
 */
public final class ShareDataUtils {
    private ShareDataUtils() {
    }

    private static SharedPreferences store(String name) {
        return GDApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String def) {
        return store(name).getString(key, def);
    }

    public static long getLong(String name, String key, long def) {
        return store(name).getLong(key, def);
    }

    public static void putString(String name, String key, String value) {
        store(name).edit().putString(key, value).apply();
    }

    public static void putLong(String name, String key, long value) {
        store(name).edit().putLong(key, value).apply();
    }
}
