/*
 * Puts the used-car price lookup behind a config switch and device checks, and declares the
 * listener type its callbacks share.
 */
package app.secondhand;

import com.renvenix.x431pro.activity.GDApplication;

import app.util2.LocaleUtils;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

public final class SecondHandCarFeature {

    // Enabled only when the "second_hand_car" config switch is on and both device checks pass.
    public static boolean isFeatureEnabled() {
        boolean enable = false;
        try {
            // Boolean.parseBoolean returns true only for "true" in any case, so a missing config
            // value disables the feature. Any exception in the checks also returns false.
            enable = Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.appContext, "second_hand_car"));
            if (enable) {
                if (!LocaleUtils.isChineseLocale()) {
                    return false;
                }
                return AppUtils.isSecondHandSupported(GDApplication.appContext);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A marker interface with no methods. ResultRequestCallback and ParseResultTask cast it to
     * ResultCallback to deliver results.
     */
    public interface ResultListener {
    }
}
