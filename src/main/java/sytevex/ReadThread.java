package sytevex;

import android.os.Handler;
import android.text.TextUtils;

import connection.ClientSocket;
import device.DeviceUtils;
import graph.DependencyGraph;
import settings.AppSettings;
import tpms.SyteVexManager;

/**
 * Keeps asking the TPMS gun with the last frame the diagnosis sent (pendingCommand) and posts the
 * data of every answer (after its 0x61 header byte and the command byte) to the handler as message
 * 0. Runs until stopped is set; clientSocket may be swapped after a reconnect.
 */
public final class ReadThread extends Thread {
    /** Pause between two questions to the gun. */
    public static final long POLL_INTERVAL_MS = 100L;

    public final Handler handler;
    public volatile ClientSocket clientSocket;
    public volatile byte[] pendingCommand;
    public volatile boolean stopped;

    public ReadThread(Handler handler, ClientSocket clientSocket, byte[] command) {
        super("SyteVexReadThread");
        this.handler = handler;
        this.clientSocket = clientSocket;
        this.pendingCommand = command;
    }

    @Override
    public void run() {
        while (!stopped) {
            ClientSocket socket = clientSocket;
            byte[] command = pendingCommand;
            if (socket != null && command != null && socket.getState() == 3) {
                SyteVexManager.sendAndWait(command, socket);
                String answer = socket.getCommand();
                if (!stopped && !TextUtils.isEmpty(answer)) {
                    DependencyGraph result = AppSettings.getInstance().exchange(command, DeviceUtils.hexToBytes(answer));
                    byte[] data = (byte[]) result.order;
                    if (Boolean.TRUE.equals(result.visiting) && data != null && data.length > 2 && data[0] == 0x61) {
                        byte[] forward = new byte[data.length - 2];
                        System.arraycopy(data, 2, forward, 0, forward.length);
                        handler.obtainMessage(0, forward).sendToTarget();
                    }
                    socket.setCommand("", true);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
