package com.belvorix.adas.components.res

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Scans for BLE devices while in composition and collects those [filter] keeps. The scan stops when
 * this leaves composition. Needs the Bluetooth scan permissions granted.
 */
@SuppressLint("MissingPermission")
@Composable
fun BluetoothAdapter.discoveryAsState(filter: (BluetoothDevice) -> Boolean): State<Set<BluetoothDevice>> {
    val devices: MutableState<Set<BluetoothDevice>> = remember(this) { mutableStateOf(emptySet()) }
    DisposableEffect(this) {
        val scanner = bluetoothLeScanner
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val device = result.device
                if (device != null && device !in devices.value && filter(device)) {
                    devices.value = devices.value + device
                }
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                results.forEach { onScanResult(0, it) }
            }
        }
        scanner?.startScan(callback)
        onDispose {
            scanner?.stopScan(callback)
        }
    }
    return devices
}
