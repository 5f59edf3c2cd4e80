package app.common;

import android.content.res.Resources;
import android.os.Build;

/**
 * What kind of tablet the app runs on, from the system's build and screen values: which maker's
 * apps (gallery, files, settings) the tools open, and which camera the endoscope uses.
 */
public final class DeviceModelUtils {

    /** A Qualcomm reference build (CodeAurora gallery and camera apps). */
    public static boolean isCodeAuroraDevice() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        return hardware.startsWith("qcom") || "qti".equalsIgnoreCase(Build.BRAND);
    }

    /** A CodeAurora build that still has the standard apps; none is known here. */
    public static boolean isCodeAuroraExempt() {
        return false;
    }

    public static boolean isHuaweiDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HUAWEI".equalsIgnoreCase(Build.BRAND);
    }

    /** A build with Google's own apps (Photos, Files). */
    public static boolean isGoogleDefaultDevice() {
        return "Google".equalsIgnoreCase(Build.MANUFACTURER) || "google".equalsIgnoreCase(Build.BRAND);
    }

    /** A Google build recent enough to have the Files app. */
    public static boolean isGoogleFilesDevice() {
        return isGoogleDefaultDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Models whose endoscope is a UVC camera; none is known here. */
    public static boolean isUvcCameraModel() {
        return false;
    }

    /** Models whose endoscope is a USB camera; none is known here. */
    public static boolean isUsbCameraModel() {
        return false;
    }

    /** Models with an external camera port; none is known here. */
    public static boolean isExternalCameraModel() {
        return false;
    }

    /** Models whose system settings may not be opened; none is known here. */
    public static boolean isSettingsRestrictedModel() {
        return false;
    }

    /** A tablet of 10 inches or more (smallest width 720 dp and up). */
    public static boolean isLargePadModel() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /** A small tablet (7 to 8 inches): smallest width from 600 dp up to 720 dp. */
    public static boolean isCompactPadModel() {
        int sw = Resources.getSystem().getConfiguration().smallestScreenWidthDp;
        return sw >= 600 && sw < 720;
    }

    /** A small (phone-sized) device: smallest width under 600 dp. */
    public static boolean isMiniModel() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }
}
