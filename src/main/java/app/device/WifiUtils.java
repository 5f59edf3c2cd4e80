package app.device;

/** Wi-Fi helpers of the ADAS device pages. */
public final class WifiUtils {

    private WifiUtils() {
    }

    /**
     * Networks a device is not put on: the access points of ADAS devices themselves (their SSID
     * is a device serial number).
     */
    public static boolean isExcluded(String ssid) {
        return ssid != null && DeviceModel.parseBySN(ssid) != DeviceModel.UNKNOWN;
    }
}
