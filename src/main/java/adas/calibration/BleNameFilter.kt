/*
 * Accepts a Bluetooth device when DeviceNameMatcher.isBleTarget approves its name.
 */
package adas.calibration

import android.bluetooth.BluetoothDevice
import device.DeviceNameMatcher

internal val BleNameFilter: (BluetoothDevice) -> Boolean = { device ->
    DeviceNameMatcher.isBleTarget(device.name)
}
