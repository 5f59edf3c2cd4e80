package utils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

/** Remembers that a connector's software configuration was downloaded again. */
public final class SoftConfigHelper {
    private SoftConfigHelper() {
    }

    public static void setConfigUpdated(String serialNo, boolean updated) {
        PreferenceHelper.getInstance(GDApplication.appContext).putBoolean("soft_config_updated" + serialNo, updated);
    }
}
