package check;

import connection.ClientSocket;
import device.DeviceUtils;

/** Puts a connected connector into a working mode (one frame through DeviceUtils.send). */
public final class DeviceChecker {
    /** Sets the connector's working mode; the body is the mode byte, the answer a status byte (0 = ok). */
    public static final int CMD_SET_MODE = 0x2116;

    private DeviceChecker() {
    }

    /** True when the connector on link acknowledges the mode. */
    public static boolean checkDevice(ClientSocket link, int mode) {
        byte[] data = DeviceUtils.answerData(DeviceUtils.send(DeviceUtils.buildCommand(CMD_SET_MODE, new byte[]{(byte) mode}), link, 3000));
        return data != null && data.length > 0 && data[0] == 0;
    }
}
