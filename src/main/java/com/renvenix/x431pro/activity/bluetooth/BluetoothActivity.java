package com.renvenix.x431pro.activity.bluetooth;

import android.os.Handler;

import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;

/**
 * The Bluetooth page of the connector: the same scan, pick and connect dialog as the TPMS gun's
 * (started with "isFix" it reconnects in fix mode and broadcasts "DPUDeviceConnectSuccess" or
 * "DPUDeviceConnectFail"). Connection checks post their result (20502) to handler.
 */
public class BluetoothActivity extends BluetoothSytevexActivity {
    public final Handler handler = uiHandler;
}
