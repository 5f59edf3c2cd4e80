package app.tpms;

import android.os.Message;

import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;

import bluetooth.BluetoothDeviceBean;
import connect.ConnectManager;
import device.SocketLog;

import app.util5.NetworkUtils;
import app.util5.PathUtils;

/**
 * Checks the connection state off the UI thread and posts the result to the activity handler as
 * message 20502.
 */
public final class SytevexConnectCheckThread extends Thread {
    public final BluetoothSytevexActivity activity;
    public final BluetoothDeviceBean device;
    public final int arg;

    public SytevexConnectCheckThread(BluetoothSytevexActivity ds, BluetoothDeviceBean tpmSensor) {
        super();
        activity = ds;
        device = tpmSensor;
        arg = 1;
    }

    @Override
    public final void run() {
        if (SocketLog.debugEnabled) {
            SocketLog.logDebug("BluetoothSytevexActivity", "device Connected Check");
        }

        // arg1 is 1 when the named Bluetooth device is connected and 0 otherwise. arg2 is always
        // 1, and obj carries the device bean.
        Message msg = activity.handler.obtainMessage(20502,
                (NetworkUtils.isDeviceConnected(ConnectManager.getInstance(activity.appContext).connectionInfo,
                        device.bluetoothDevice.getName(), PathUtils.getDefaultPath())) ? 1 : 0, arg, device);
        activity.handler.sendMessage(msg);
    }
}
