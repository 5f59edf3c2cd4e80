/*
 * On a worker thread, checks whether the given Bluetooth device is connected. It calls
 * NetworkUtils.isDeviceConnected with the SyteVexManager device, the item's device name and the
 * default path. It then posts message 20502 to the activity's uiHandler, with arg1 set to 1 or 0,
 * arg2 set to arg and the item as obj.
 */
package app.tpms;

import android.os.Message;

import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;

import model.BluetoothDeviceItem;
import tpms.SyteVexManager;
import device.SocketLog;

import app.util5.NetworkUtils;
import app.util5.PathUtils;

public final class SytevexConnectCheckThread extends Thread {
    public final BluetoothSytevexActivity activity;
    public final BluetoothDeviceItem device;
    public final int arg;

    public SytevexConnectCheckThread(BluetoothSytevexActivity ds, BluetoothDeviceItem tpmSensor) {
        super();
        activity = ds;
        device = tpmSensor;
        // arg is fixed at 1 by this constructor, so arg2 of the posted message is always 1.
        arg = 1;
    }

    @Override
    public final void run() {
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("BluetoothSytevexActivity", "device Connected Check");
        }

        Message msg = activity.uiHandler.obtainMessage(20502,
                (NetworkUtils.isDeviceConnected(SyteVexManager.getInstance(activity).device,
                        device.device.getName(), PathUtils.getDefaultPath())) ? 1 : 0, arg, device);
        activity.uiHandler.sendMessage(msg);
    }
}
