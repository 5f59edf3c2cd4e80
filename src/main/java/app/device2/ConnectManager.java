package app.device2;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

/**
 * Connects the diagnostic connector on request of a screen (through AppCleaner) and keeps the
 * link mode of the last connect (0 Bluetooth, 1 WiFi, 2 serial port, 3 USB) and whether a
 * connector may be connected again on its own.
 */
public final class ConnectManager {
    private static ConnectManager instance;

    public int connectType;

    public static synchronized ConnectManager getInstance() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    /**
     * Starts connecting serialNo. The mode and callback of the caller are not needed by the link:
     * the result goes out as AppCleaner's connect broadcast.
     */
    public void connectDevice(String serialNo, boolean isFix, int mode, Object callback) {
        Context context = GDApplication.context;
        connectType = AppCleaner.getInstance().connectDevice(isFix, context, serialNo);
    }

    public void setAutoConnect(String serialNo, boolean autoConnect) {
        PreferenceHelper.getInstance(GDApplication.context).put("auto_connect_" + serialNo, autoConnect);
    }
}
