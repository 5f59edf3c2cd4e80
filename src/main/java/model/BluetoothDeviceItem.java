package model;

import android.bluetooth.BluetoothDevice;

/**
 * One Bluetooth device of a scan list: its name and address, whether it is paired or connected,
 * the connect state text shown in the list, and the system device to connect to.
 */
public class BluetoothDeviceItem {
    public String name = "";
    public String address = "";
    public String connectState = "";
    public boolean paired;
    public boolean connected;
    public BluetoothDevice device;
}
