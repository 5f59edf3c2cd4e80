package utils;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.util5.NetworkUtils;

/** Product-edition answers of the home page. */
public final class ProductConfig {
    private ProductConfig() {
    }

    /** Toolbox editions show a tip before the toolbox opens. */
    public static boolean isToolboxTipEnabled() {
        return GDApplication.isToolboxEdition;
    }

    /** The info center has content to show: it is part of the edition and the network is up. */
    public static boolean isInfoCenterReady(Context context) {
        return GDApplication.infoMenuEnabled && NetworkUtils.isNetworkAvailable(context);
    }

    /** The diagnosis screens offer the Home button (editions that hide it turn it off). */
    public static boolean isHomeEnabled() {
        return !GDApplication.hideHomeButton;
    }

    /** A restricted product (no free-use reminders); the default build is not. */
    public static boolean isRestricted() {
        return false;
    }
}
