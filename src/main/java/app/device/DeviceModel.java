package app.device;

/**
 * The ADAS device models. A serial number starts with the model's number (939..., 913...,
 * 613...).
 */
public enum DeviceModel {
    WA913, WA613, WA939, UNKNOWN;

    public static DeviceModel parseBySN(String sn) {
        if (sn != null) {
            if (sn.startsWith("939")) {
                return WA939;
            }
            if (sn.startsWith("913")) {
                return WA913;
            }
            if (sn.startsWith("613")) {
                return WA613;
            }
        }
        return UNKNOWN;
    }
}
