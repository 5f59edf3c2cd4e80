package adas.calibration

import android.bluetooth.BluetoothDevice
import app.device.DeviceModel

/**
 * Name prefers the registered name, then the device name, then empty. A seen device is online,
 * a registered one counts as activated.
 */
internal fun mapToDeviceRows(
    wa939List: List<Pair<String?, BluetoothDevice?>>
): List<SnState> =
    wa939List.map { (knownName, device) ->
        val name = knownName ?: device?.name ?: ""
        SnState(name, DeviceModel.parseBySN(name), device != null, knownName != null)
    }
