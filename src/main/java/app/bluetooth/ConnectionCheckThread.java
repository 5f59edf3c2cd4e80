/*
 * Checks on a background thread whether a Bluetooth device item is connected, and reports the
 * answer to BluetoothActivity through its handler. run passes three things to
 * NetworkUtils.isDeviceConnected: the connection held by the AppCleaner singleton, the device name
 * and the default path.
 */
package app.bluetooth;

import android.os.Handler;
import android.os.Message;

import app.device2.AppCleaner;

import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;

import device.SocketLog;

import model.BluetoothDeviceItem;

import app.util5.NetworkUtils;
import app.util5.PathUtils;

public final class ConnectionCheckThread extends Thread {
    public final BluetoothActivity activity;

    public final BluetoothDeviceItem device;

    public final int slot;

    @Override
    public final void run() {
        int connected;
        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("BluetoothActivity", "device Connected Check");
        Handler handler = activity.handler;
        if (NetworkUtils.isDeviceConnected(AppCleaner.getInstance().connection, device.device.getName(), PathUtils.getDefaultPath())) {
            connected = 1;
        } else
            connected = 0;
        // Message 20502 carries 1 or 0 in arg1, slot in arg2 (the constructor always sets it to 1)
        // and the device item in obj.
        Message message = handler.obtainMessage(20502, connected, slot, device);
        this.activity.handler.sendMessage(message);
    }

    public ConnectionCheckThread(BluetoothActivity paramBluetoothActivity, BluetoothDeviceItem paramDevice) {
        this.activity = paramBluetoothActivity;
        this.device = paramDevice;
        this.slot = 1;
    }
}
