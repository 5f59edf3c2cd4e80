package utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Screen, language and theme facts the car list and the log pages lay themselves out by. */
public final class UiUtils {
    private static long lastClickTime;

    private UiUtils() {
    }

    /** A dimension resource in pixels. */
    public static int getDimen(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static boolean isKorean() {
        return "ko".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /** The reset-tool theme (a product variant); not in the default build. */
    public static boolean isResetTheme() {
        return false;
    }

    /** The golo edition of the device; not in the default build. */
    public static boolean isGoloDevice(Context context) {
        return false;
    }

    /** Car names in the heavy serif font (a product variant); not in the default build. */
    public static boolean usesSerifFont() {
        return false;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** A second tap within half a second of the last one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), -1 when offline. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
