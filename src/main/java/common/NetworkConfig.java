package common;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

/** Download settings of the network layer. */
public final class NetworkConfig {
    private NetworkConfig() {
    }

    /**
     * Files are fetched and unpacked one at a time ("single_thread_download" set, for devices that
     * cannot take parallel downloads); off by default.
     */
    public static boolean isSingleThreadDownload() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getBoolean("single_thread_download", false);
    }
}
