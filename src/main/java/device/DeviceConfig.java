package device;

import android.os.Build;

/**
 * What the connected device is: the folder of the diagnostic packages in use (chosen at start-up by
 * the welcome screen) and model checks for the help pages.
 */
public final class DeviceConfig {
    /** Folder of the diagnostic packages under the storage root, "X431" unless another holds the vehicles. */
    public static String packageName = "X431";

    private DeviceConfig() {
    }

    /** The 8505F model has its own V4 product manual. */
    public static boolean isModel8505F() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains("8505F");
    }

    /** Models whose manual is the default one rather than a model-specific one. */
    public static boolean usesDefaultManual() {
        return !isModel8505F();
    }

    /** Devices that can take an endoscope camera (a USB host port). */
    public static boolean supportsEndoscope() {
        android.app.Application app = android.app.ActivityThread.currentApplication();
        return app != null && app.getPackageManager().hasSystemFeature("android.hardware.usb.host");
    }
}
