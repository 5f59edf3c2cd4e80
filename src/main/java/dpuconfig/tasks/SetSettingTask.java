package dpuconfig.tasks;

import connection.ClientSocket;
import device.DeviceUtils;
import listener.ConfigResultListener;

/**
 * Writes the connector's USB work mode (command 2105, data: the mode byte; the answer's first data
 * byte is 0 when the connector took it) and reports the result to the listener.
 */
public final class SetSettingTask implements Runnable {
    public static final int CMD_SET_USB_WORK_MODE = 0x2105;

    private final ClientSocket connection;
    private final ConfigResultListener listener;
    private final int workMode;

    public SetSettingTask(ClientSocket connection, ConfigResultListener listener, int workMode) {
        this.connection = connection;
        this.listener = listener;
        this.workMode = workMode;
    }

    @Override
    public void run() {
        byte[] data = DeviceUtils.sendCommand(connection,
                DeviceUtils.buildCommand(CMD_SET_USB_WORK_MODE, new byte[]{(byte) workMode}));
        listener.onSetResult(data != null && data.length > 0 && data[0] == 0 ? 0 : 1, workMode);
    }
}
