package app.common;

import android.app.Activity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;

import app.util5.NetworkUtils;

/** Edition settings of the home tiles that open tools. */
public final class DeviceConfig {
    private DeviceConfig() {
    }

    /** Full-tools editions open the battery and sensor tools inside the app, others hand them to the tool launcher. */
    public static boolean isBuiltInToolSupported() {
        return GDApplication.isFullToolsEdition;
    }

    /** Shows the licence list page (its address is the config value "license_list_url"). */
    public static void openLicenseList(Activity activity) {
        NormalWebActivity.startWebPageCompat(activity, NetworkUtils.getConfigValue(activity, "license_list_url", ""),
                activity.getString(R.string.license_list));
    }
}
