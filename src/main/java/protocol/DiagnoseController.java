package protocol;

import connection.ClientSocket;
import device.DeviceUtils;
import graph.DependencyGraph;

/**
 * The black box (MaxDrive) commands of the connector link: 2109 reads (mode "00") or switches the
 * connector's working mode, 2901 with a sub-function asks for the recorder's read state (02) and
 * reads the next saved packet (03). Answers are the frames' data bytes.
 */
public final class DiagnoseController {
    public static final int CMD_MODE = 0x2109;
    public static final int CMD_BLACKBOX = 0x2901;

    private DiagnoseController() {
    }

    /** Each data byte of the answer as two hex digits ([0] the mode, [1] the status), or null. */
    public static String[] sendModeCommand(ClientSocket link, String mode) {
        return hexFields(request(link, CMD_MODE, new byte[]{(byte) Integer.parseInt(mode, 16)}, 3000));
    }

    /** Each data byte of the answer as two hex digits ([1] is the status, "00" = accepted), or null. */
    public static String[] requestReadState(ClientSocket link, String state) {
        return sendCommand(link, state);
    }

    /** A 2901 command with that sub-function (02 read state, 05 clear the saved data); answer as above. */
    public static String[] sendCommand(ClientSocket link, String subFunction) {
        return hexFields(request(link, CMD_BLACKBOX, new byte[]{(byte) Integer.parseInt(subFunction, 16)}, 3000));
    }

    /** The next saved packet: {@code visiting} TRUE and {@code order} its bytes; null without an answer. */
    public static DependencyGraph readPacket(ClientSocket link) {
        byte[] data = request(link, CMD_BLACKBOX, new byte[]{0x03}, 5000);
        if (data == null) {
            return null;
        }
        DependencyGraph packet = new DependencyGraph(2);
        packet.visiting = Boolean.TRUE;
        packet.order = data;
        return packet;
    }

    private static byte[] request(ClientSocket link, int command, byte[] data, int timeoutMs) {
        return DeviceUtils.answerData(DeviceUtils.send(DeviceUtils.buildCommand(command, data), link, timeoutMs));
    }

    private static String[] hexFields(byte[] data) {
        if (data == null || data.length < 2) {
            return null;
        }
        String[] fields = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            fields[i] = String.format("%02X", data[i] & 0xff);
        }
        return fields;
    }
}
