package utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import app.common.LoginHelper;
import app.util5.NetworkUtils;

/** Checks the home page makes before opening some functions. */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /** A device serial whose paid functions are looked up (any real serial). */
    public static boolean isSupportedSerial(String serialNo) {
        return !TextUtils.isEmpty(serialNo);
    }

    /** Repair sharing works online and signed in; asks for the login when missing. */
    public static boolean canShareRepair(Context context) {
        return NetworkUtils.isNetworkAvailable(context) && LoginHelper.requireLogin(context, 1);
    }

    /** Tenant builds open new-energy and battery-pack diagnosis only with a downloaded public menu. */
    public static boolean isPublicMenuCheckEnabled() {
        return GDApplication.tenantSwitchTwo;
    }
}
