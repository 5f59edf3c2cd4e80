package classic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import bluetooth.TpmsGunManager;
import device.SocketLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Classic Bluetooth (serial port profile) link of the TPMS gun: connects on a thread of its own,
 * then reads until the socket closes and hands every chunk to the owner.
 * State: 0 idle, 1 connect failed, 2 connecting, 3 connected.
 */
public final class ClassicConnection {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final TpmsGunManager owner;
    private volatile int state;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream output;
    private Thread worker;

    public ClassicConnection(TpmsGunManager owner) {
        this.owner = owner;
    }

    public int getState() {
        return state;
    }

    public void connect(BluetoothDevice device) {
        this.device = device;
        close();
        state = 2;
        Thread t = new Thread(this::run, "TpmsGunClassic");
        synchronized (this) {
            worker = t;
        }
        t.start();
    }

    /** Connects again to the last device. */
    public void reconnect() {
        if (device != null) {
            connect(device);
        }
    }

    private void run() {
        BluetoothSocket s = null;
        InputStream input;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            input = s.getInputStream();
            synchronized (this) {
                if (worker != Thread.currentThread()) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    return;
                }
                socket = s;
                output = s.getOutputStream();
                state = 3;
            }
        } catch (IOException | SecurityException e) {
            SocketLog.logError("ClassicConnection", "connect failed: " + e);
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            synchronized (this) {
                if (worker != Thread.currentThread()) {
                    return;
                }
                state = 1;
            }
            owner.onConnectResult(false, String.valueOf(e.getMessage()));
            return;
        }
        owner.onConnectResult(true, "");
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = input.read(buffer)) >= 0) {
                if (n > 0) {
                    owner.onBytes(buffer, n);
                }
            }
        } catch (IOException e) {
            SocketLog.logInfo("ClassicConnection", "link closed: " + e.getMessage());
        }
        synchronized (this) {
            if (socket == s) {
                state = 0;
            }
        }
    }

    public synchronized void write(byte[] data) throws IOException {
        if (output == null || state != 3) {
            throw new IOException("TPMS gun not connected");
        }
        output.write(data);
        output.flush();
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        output = null;
        worker = null;
        state = 0;
    }
}
