package dpuconfig.tasks;

import connection.ClientSocket;
import device.DeviceUtils;
import listener.ConfigResultListener;

/**
 * Reads the connector's USB work mode (command 2104; the answer's data is a status byte, 0 when
 * read, and the mode: 1 serial port, 2 ethernet, 3 bulk) and reports it to the listener.
 */
public final class GetSettingTask implements Runnable {
    public static final int CMD_GET_USB_WORK_MODE = 0x2104;

    private final ClientSocket connection;
    private final ConfigResultListener listener;

    public GetSettingTask(ClientSocket connection, ConfigResultListener listener) {
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] data = DeviceUtils.sendCommand(connection, DeviceUtils.buildCommand(CMD_GET_USB_WORK_MODE, null));
        if (data != null && data.length > 1 && data[0] == 0) {
            listener.onGetResult(0, data[1] & 0xff);
        } else {
            listener.onGetResult(1, 0);
        }
    }
}
