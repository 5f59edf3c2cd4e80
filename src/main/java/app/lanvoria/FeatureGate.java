/*
 * Returns AppUtils.isFeatureEnabled as a static check from this package.
 */
package app.lanvoria;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

public final class FeatureGate {

    public static boolean isFeatureEnabled() {
        Context context = GDApplication.appContext;
        return AppUtils.isFeatureEnabled();
    }
}
