package device;

import app.device.DeviceModel;

/**
 * Sorts Bluetooth device names into the ADAS models. A device advertises its serial number as its
 * name, and the serial starts with the model's number (see DeviceModel.parseBySN).
 */
public final class DeviceNameMatcher {

    private DeviceNameMatcher() {
    }

    /** A WA913 frame. */
    public static boolean isPrimary(String name) {
        return DeviceModel.parseBySN(name) == DeviceModel.WA913;
    }

    /** A WA613 frame. */
    public static boolean isSecondary(String name) {
        return DeviceModel.parseBySN(name) == DeviceModel.WA613;
    }

    /** A WA939 frame. */
    public static boolean isTertiary(String name) {
        return DeviceModel.parseBySN(name) == DeviceModel.WA939;
    }

    /** Any of the ADAS frames, so worth keeping during a scan; a null name is none. */
    public static boolean isBleTarget(String name) {
        return isPrimary(name) || isSecondary(name) || isTertiary(name);
    }
}
