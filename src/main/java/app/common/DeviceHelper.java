package app.common;

import com.renvenix.x431pro.activity.GDApplication;

import app.iot.ShareDeviceHelper;

/**
 * Device-wide switches of the settings menu.
 */
public final class DeviceHelper {

    private DeviceHelper() {
    }

    /** Backup and restore is not offered while a shared (borrowed) device is in use. */
    public static boolean isBackupRestricted() {
        return ShareDeviceHelper.isDeviceShared(GDApplication.appContext);
    }
}
