package adas.calibration

import android.bluetooth.BluetoothDevice

/**
 * Name prefers the registered name, then the device name, then empty.
 */
internal fun mapToDeviceRows(
    wa939List: List<Pair<String?, BluetoothDevice?>>
): List<AddToTableListener> =
    wa939List.map { (knownName, device) ->
        AddToTableListener(
            name = knownName ?: device?.name ?: "",
            isDetected = device != null,
            isRegistered = knownName != null
        )
    }
