/*
 * Static helpers for TPMS features: they provide the current region, check whether TPMS is
 * supported from an app property, and define the listener interface for soft info results.
 */
package tpms;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

public final class TpmsUtils {

    public static int getRegion() {
        // Fixed-region setups always get 2; otherwise the saved KEY_REGION value is returned,
        // defaulting to 0.
        return AppUtils.isRegionFixed(GDApplication.appContext) ?
                2 : PreferenceHelper.getInstance(GDApplication.appContext).getInt("KEY_REGION", 0);
    }

    public static boolean isTpmsSupported() {
        try {
            // Any exception while reading the property yields false, and parseBoolean returns true
            // only for the text true, ignoring case.
            return Boolean.parseBoolean(NetworkUtils.getProperty(GDApplication.appContext, "is_support_tpms"));
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Receives the soft package id and description on success, or a bare failure signal.
     */
    public interface TpmsResultListener {
        void onSuccess(String softPackageId, String packageDesc);

        void onFailure();
    }
}
