package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import bluetooth.TpmsGunManager;
import device.SocketLog;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Bluetooth LE link of the TPMS gun: the first characteristic that notifies carries the gun's
 * answers, the first writable one takes the commands (in 20-byte pieces). Set device, role and
 * autoReconnect before connect(). State: 0 idle, 1 connect failed, 2 connecting, 3 connected.
 */
public final class BleConnection {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final TpmsGunManager owner;
    public volatile int state;
    public boolean autoReconnect;
    public int role;
    public BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final ArrayDeque<byte[]> pending = new ArrayDeque<>();
    private boolean writing;

    public BleConnection(TpmsGunManager owner) {
        this.owner = owner;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnecting = state == 2;
                state = wasConnecting ? 1 : 0;
                if (wasConnecting) {
                    owner.onConnectResult(false, "GATT status " + status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notify = c;
                    }
                    if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = c;
                    }
                }
            }
            if (notify == null || writeCharacteristic == null) {
                state = 1;
                owner.onConnectResult(false, "no TPMS gun service");
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            }
            state = 3;
            owner.onConnectResult(true, "");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (BleConnection.this) {
                writing = false;
            }
            sendNext();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            sendNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            if (value != null && value.length > 0) {
                owner.onBytes(value, value.length);
            }
        }
    };

    public void connect() {
        if (device == null) {
            state = 1;
            owner.onConnectResult(false, "no device");
            return;
        }
        close();
        state = 2;
        try {
            gatt = device.connectGatt(owner.context, autoReconnect, callback);
        } catch (SecurityException e) {
            SocketLog.logError("BleConnection", "connect failed: " + e);
            state = 1;
            owner.onConnectResult(false, String.valueOf(e.getMessage()));
        }
    }

    public void reconnect() {
        if (gatt != null) {
            state = 2;
            gatt.connect();
        } else {
            connect();
        }
    }

    /** Writes in 20-byte pieces; false when not connected. */
    public boolean write(byte[] data) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null || state != 3) {
            return false;
        }
        for (int off = 0; off < data.length; off += 20) {
            int len = Math.min(20, data.length - off);
            byte[] part = new byte[len];
            System.arraycopy(data, off, part, 0, len);
            synchronized (this) {
                pending.add(part);
            }
        }
        sendNext();
        return true;
    }

    private synchronized void sendNext() {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (writing || g == null || c == null || pending.isEmpty()) {
            return;
        }
        c.setValue(pending.peek());
        if (g.writeCharacteristic(c)) {
            pending.poll();
            writing = true;
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
        synchronized (this) {
            pending.clear();
            writing = false;
        }
        state = 0;
    }
}
