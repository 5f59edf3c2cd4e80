/*
 * A bound service that holds one BLE GATT connection and reports its events as broadcasts. Clients
 * bind, obtain the service through LocalBinder, and call connect with a device address.
 * gattCallback then turns connection changes, successful service discovery, and characteristic
 * reads or notifications into intents carrying the ACTION_* strings, with characteristic bytes in
 * EXTRA_DATA. setNotify and writeCharacteristic act on the shared bluetoothGatt and return early
 * while bluetoothAdapter or bluetoothGatt is null. Unbinding closes and clears the connection.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import logging.Logger2;

import java.util.UUID;

public class FcsBluetoothBleService extends Service {

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * The one active connection: connect replaces it, and onUnbind closes it and sets it to null.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Address of the last newly opened connection, which connect compares against to decide
     * whether to reuse bluetoothGatt.
     */
    public String bluetoothDeviceAddress;
    // UUID
    public static final UUID dataUuid = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");

    /**
     * Receivers must register for these exact strings, because sendBroadcast delivers by action
     * match.
     */
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.fcs.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_GATT_CONNECTED = "com.fcs.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.fcs.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_DATA_AVAILABLE = "com.fcs.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.fcs.bluetooth.le.EXTRA_DATA";

    /**
     * Runs on a Bluetooth binder thread, not the UI thread, and reports everything outward through
     * broadcasts only.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        @SuppressLint("MissingPermission")
        public final void onConnectionStateChange(BluetoothGatt mBluetoothGatt, int status, int newStatus) {
            super.onConnectionStateChange(mBluetoothGatt, status, newStatus);
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "onConnectionStateChange status:" + status + "  newStatus" + newStatus);
            // Only connected and disconnected are handled; other states, such as connecting, are
            // just logged.
            switch (newStatus) {
                case BluetoothProfile.STATE_CONNECTED:
                    FcsBluetoothBleService.this.broadcastAction(ACTION_GATT_CONNECTED);
                    Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "Connected to GATT server.");
                    // Service discovery is started by the call inside this log message; its result
                    // arrives later in onServicesDiscovered.
                    Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "Attempting to start service discovery:" + bluetoothGatt.discoverServices());
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Logger2.warn(FcsBluetoothBleService.class.getSimpleName(), "Disconnected from GATT server.");
                    FcsBluetoothBleService.this.broadcastAction(ACTION_GATT_DISCONNECTED);
                    break;
            }
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "onServicesDiscovered status: " + status);
            // A failed discovery is only logged, so receivers never hear of it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                FcsBluetoothBleService.this.broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "onCharacteristicRead status: " + status);
            // A failed read sends no broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                FcsBluetoothBleService.this.broadcastCharacteristic(characteristic);
            }
        }


        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "onCharacteristicChanged: ");
            // Notifications reach this method only after setNotify has enabled them, and they are
            // broadcast with no status check.
            FcsBluetoothBleService.this.broadcastCharacteristic(characteristic);
        }
    };

    /**
     * Whichever branch the UUID selects, a non-empty value yields text plus hex, for example bytes
     * 41 0A give "A", a newline, another newline, then "41 0A ". A null or empty value still
     * broadcasts ACTION_DATA_AVAILABLE, just without EXTRA_DATA.
     */
    public final void broadcastCharacteristic(BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        if (dataUuid.equals(characteristic.getUuid())) {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // The capacity is only a starting size; each byte adds three characters, so the
                // builder grows as it goes.
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data)
                    stringBuilder.append(String.format("%02X ", byteChar));
                // new String(data) decodes with the platform default charset, so non-text bytes
                // may appear garbled in the first part.
                intent.putExtra(EXTRA_DATA, new String(data) + "\n" + stringBuilder.toString());
            }
        } else {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data)
                    stringBuilder.append(String.format("%02X ", byteChar));
                intent.putExtra(EXTRA_DATA, new String(data) + "\n" + stringBuilder.toString());
            }
        }
        sendBroadcast(intent);
    }

    public final void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind receives the same LocalBinder, so all clients share one service instance and
        // one connection.
        return localBinder;
    }

    /**
     * Works only for clients in the same process, since getService hands back the object itself.
     */
    public final class LocalBinder extends Binder {
        public FcsBluetoothBleService getService() {
            return FcsBluetoothBleService.this;
        }
    }


    public final LocalBinder localBinder = new LocalBinder();

    @Override
    public final boolean onUnbind(Intent intent) {
        // Closing here means the next connect opens a fresh connection instead of reusing a stale
        // one.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * @Title: connect
     * @Description: 指定地址的连接设备
     */
    @SuppressLint("MissingPermission")
    public final int connect(final String address) {
        // Returns 1 when an attempt was started or resumed and 0 otherwise; whether the link
        // actually comes up is reported later through ACTION_GATT_CONNECTED.
        if (bluetoothAdapter == null || address == null) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "BluetoothAdapter not initialized or unspecified address.");
            return 0;
        }
        //重连
        if (bluetoothDeviceAddress != null && address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                return 1;
            } else {
                return 0;
            }
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "Device not found.  Unable to connect.");
            return 0;
        }
        // The previous connection is closed first, so only one GATT object is ever held.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        // We want to directly connect to the device, so we are setting the autoConnect parameter to false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        else
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
        Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "Trying to create a new connection.");
        // The address is stored only once a new connection has been opened, so a failed lookup
        // leaves the earlier address in place.
        bluetoothDeviceAddress = address;
        return 1;
    }

    /**
     * @Title: setNotify
     * @Description: 设置特征为允许状态
     */
    @SuppressLint("MissingPermission")
    public final void setNotify(BluetoothGattCharacteristic characteristic, final boolean enabled) {
        // The guard makes this a silent no-op before connect has produced a GATT object.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "BluetoothAdapter not initialized");
            return;
        }
        // This only enables local delivery to onCharacteristicChanged; the peripheral must also be
        // told, through the descriptor write below.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        //需要通知的情况下
        if (dataUuid.equals(characteristic.getUuid())) {
            // Only the dataUuid characteristic gets this write to the standard Client
            // Characteristic Configuration descriptor (0x2902), and the value written is
            // ENABLE_NOTIFICATION_VALUE.
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(clientConfig);
        }
    }

    /**
     * @Title: writeCharacteristic
     * @Description: 给特征写入值
     */
    @SuppressLint("MissingPermission")
    public final void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger2.debug(FcsBluetoothBleService.class.getSimpleName(), "BluetoothAdapter not initialized");
            return;
        }
        // Sends whatever value is already set on the characteristic; the callback has no write
        // handler, so the outcome is not broadcast.
        bluetoothGatt.writeCharacteristic(characteristic);
    }
}
