package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ble.BleConnection;
import classic.ClassicConnection;
import comm.PacketFilter;
import config.DeviceConfig;
import connection.ClientSocket;
import device.DeviceUtils;
import device.SocketLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Link to the TPMS gun over Bluetooth, classic (SPP) or LE depending on isLe. Incoming bytes are
 * cut into frames (55 aa, target, source, two length bytes, body, check byte); a frame that the
 * responseFilter (when set) accepts is stored as hex through setCommand and clears command_wait,
 * which is what a waiting sender polls. Connect results are broadcast as "DPUDeviceConnectSuccess"
 * or "DPUDeviceConnectFail" with the extra "isFix". State: 0 idle, 1 connect failed, 2
 * connecting, 3 connected.
 */
public class TpmsGunManager implements ClientSocket {
    public final Context context;
    public boolean isFix;
    public String serialNo;
    public boolean isLe;
    public ClassicConnection classicConnection;
    public BleConnection bleConnection;
    public PacketFilter responseFilter;

    private volatile String command = "";
    private volatile boolean commandWait;
    private boolean commandStatus = true;
    private boolean truckReset;
    private boolean oneRequestMoreAnswer;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    private final OutputStream output = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            byte[] data = new byte[len];
            System.arraycopy(b, off, data, 0, len);
            if (isLe) {
                if (bleConnection == null || !bleConnection.write(data)) {
                    throw new IOException("TPMS gun not connected");
                }
            } else {
                if (classicConnection == null) {
                    throw new IOException("TPMS gun not connected");
                }
                classicConnection.write(data);
            }
        }
    };

    public TpmsGunManager(Context context, boolean isFix, String serialNo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.isFix = isFix;
        this.serialNo = serialNo;
        this.isLe = DeviceConfig.getInstance().bleScanEnabled;
        if (isLe) {
            bleConnection = new BleConnection(this);
        } else {
            classicConnection = new ClassicConnection(this);
        }
    }

    /** Connects to the gun with this Bluetooth address (a saved one); the name is kept as serial number. */
    public void connect(String serialNo, String address) {
        this.serialNo = serialNo;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || TextUtils.isEmpty(address) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            onConnectResult(false, "Bluetooth device not found");
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (isLe) {
            bleConnection.device = device;
            bleConnection.connect();
        } else {
            classicConnection.connect(device);
        }
    }

    /** Called by the connections once a connect attempt ends. */
    public void onConnectResult(boolean success, String message) {
        SocketLog.logInfo("TpmsGunManager", "connect result " + success + " " + message);
        Intent intent = new Intent(success ? "DPUDeviceConnectSuccess" : "DPUDeviceConnectFail");
        intent.putExtra("isFix", isFix);
        intent.putExtra("isSytevexConnect", true);
        if (!success) {
            intent.putExtra("message", message);
        }
        context.sendBroadcast(intent);
    }

    /** Bytes read from the link, in any chunking. */
    public synchronized void onBytes(byte[] data, int length) {
        pending.write(data, 0, length);
        byte[] buf = pending.toByteArray();
        int start = 0;
        while (true) {
            int head = -1;
            for (int i = start; i + 1 < buf.length; i++) {
                if ((buf[i] & 0xff) == 0x55 && (buf[i + 1] & 0xff) == 0xaa) {
                    head = i;
                    break;
                }
            }
            if (head < 0 || buf.length - head < 6) {
                start = head < 0 ? Math.max(start, buf.length - 1) : head;
                break;
            }
            int bodyLength = ((buf[head + 4] & 0xff) << 8) | (buf[head + 5] & 0xff);
            int frameLength = 6 + bodyLength + 1;
            if (buf.length - head < frameLength) {
                start = head;
                break;
            }
            byte[] frame = new byte[frameLength];
            System.arraycopy(buf, head, frame, 0, frameLength);
            onFrame(frame);
            start = head + frameLength;
        }
        pending.reset();
        if (start < buf.length) {
            pending.write(buf, start, buf.length - start);
        }
    }

    private void onFrame(byte[] frame) {
        if (responseFilter != null && !responseFilter.accept(frame, frame.length)) {
            return;
        }
        setCommand(DeviceUtils.bytesToHex(frame));
        setCommand_wait(false);
    }

    @Override
    public void closeDevice() {
        if (classicConnection != null) {
            classicConnection.close();
        }
        if (bleConnection != null) {
            bleConnection.close();
        }
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public boolean getCommand_wait() {
        return commandWait;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getDeviceName() {
        return serialNo;
    }

    @Override
    public boolean getIsRemoteClientDiagnoseMode() {
        return false;
    }

    @Override
    public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() {
        return oneRequestMoreAnswer;
    }

    @Override
    public OutputStream getOutputStream() {
        return output;
    }

    @Override
    public String getSerialNo() {
        return serialNo;
    }

    @Override
    public int getState() {
        if (isLe) {
            return bleConnection == null ? 0 : bleConnection.state;
        }
        return classicConnection == null ? 0 : classicConnection.getState();
    }

    @Override
    public boolean isTruckReset() {
        return truckReset;
    }

    @Override
    public void physicalCloseDevice() {
        closeDevice();
    }

    @Override
    public void setCommand(String command) {
        this.command = command == null ? "" : command;
    }

    @Override
    public void setCommand(String command, boolean isSendCarRP1310DataFroVdmModeMonitor) {
        setCommand(command);
    }

    /** False while a diagnosis exchange owns the link. */
    @Override
    public void setCommandStatus(boolean isBest) {
        this.commandStatus = isBest;
    }

    @Override
    public void setCommand_wait(boolean commandWait) {
        this.commandWait = commandWait;
    }

    @Override
    public void setIsFix(boolean isFix) {
        this.isFix = isFix;
    }

    @Override
    public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean value) {
        this.oneRequestMoreAnswer = value;
    }

    @Override
    public void setIsTruckReset(boolean isFactoryReset) {
        this.truckReset = isFactoryReset;
    }
}
