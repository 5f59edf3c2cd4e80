/*
 * Receives Bluetooth connection broadcasts and drops any whose device name does not match. For the
 * rest it records the connection state in DataStreamCache and passes the outcome to the result
 * callback that SyncDataDialogHelper holds at that moment. A success sets the connected flag and
 * the device name. A connect failure or an ACL disconnect clears the flag and reports failure.
 * With no callback registered the flag is still updated, but nothing is notified.
 */
package com.renvenix.x431pro.maxflight;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import cache.DataStreamCache;
import app.device2.AppCleaner;
import logging.Logger2;

public final class DeviceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        Logger2.info("haizhi", "--------广播-----------:" + action + " BLE?->: " + AppCleaner.getInstance().isBleConnected);
        // The device comes from the standard extra when it is present; broadcasts without one must
        // carry the name in a "deviceName" extra instead.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String deviceName = "";
        if (device != null) {
            deviceName = device.getName();
        } else {
            Logger2.info("haizhi", "btDevice ==null :");
            deviceName = intent.getStringExtra("deviceName");
        }
        Logger2.info("haizhi", "接头序号:" + deviceName);
        // A missing name or one without the "98943" prefix ends handling before the action is
        // checked, so the cache is not touched for that device.
        if (deviceName == null || !deviceName.startsWith("98943")) {
            Logger2.debug("haizhi", "该设备不符合接头序列号规则，不做处理");
            return;
        }
        if (action.equals("DPUDeviceConnectSuccess")) {
            DataStreamCache.connected = true;
            if (SyncDataDialogHelper.getInstance().resultCallback != null) {
                SyncDataDialogHelper.getInstance().resultCallback.onSuccess();
            } else {
                Logger2.debug("haizhi", "--------广播-----------null:");
            }
            // The name is stored after the callback runs, so during onSuccess the cache still
            // holds the previous connectedDeviceName.
            DataStreamCache.connectedDeviceName = deviceName;
        } else if (action.equals("DPUDeviceConnectFail")) {
            DataStreamCache.connected = false;
            if (SyncDataDialogHelper.getInstance().resultCallback == null) {
                return;
            }
            SyncDataDialogHelper.getInstance().resultCallback.onFailed();
        } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            DataStreamCache.connected = false;
            if (SyncDataDialogHelper.getInstance().resultCallback == null) {
                return;
            }
            SyncDataDialogHelper.getInstance().resultCallback.onFailed();
        }
    }
}
