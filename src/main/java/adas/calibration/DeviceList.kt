/*
 * Shows a selectable list of nearby Bluetooth devices. BleDeviceList gets the adapter, requests
 * runtime permissions and, once they are granted, collects discovery results filtered by
 * BleNameFilter and deduplicated by name. It splits these into three lists with DeviceNameMatcher
 * predicates and hands them to its content lambda. DeviceList uses only the third list, turns it
 * into rows for SnListPanel, and passes the key of any pair that lands in selectedSN to onSelect.
 */
package adas.calibration

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.belvorix.adas.components.res.discoveryAsState
import device.DeviceNameMatcher

@Composable
fun DeviceList(
    onSelect: (snKey: String) -> Unit,
) {
    // Selection shared with SnListPanel; while it is null, onSelect is not called.
    val selectedSN = remember { mutableStateOf<Pair<String, Boolean>?>(null) }

    // The effect is keyed on the pair, so setting an equal pair again neither restarts it nor
    // repeats onSelect.
    LaunchedEffect(selectedSN.value) {
        selectedSN.value?.let { onSelect(it.first) }
    }

    Column {
        BleDeviceList(limitOne = true) { wa913List, wa613List, wa939List ->
            val rows = remember(wa939List) { derivedStateOf { mapToDeviceRows(wa939List) } }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        horizontal = 13.33.dp,
                        vertical = 9.33.dp
                    )
                    .background(Color(0xFFF9F9F9))
                    .border(1.dp, Color(0xFFD6D6D6), RoundedCornerShape(0))
            ) {
                DeviceViewsKt.SnListPanel(rows, selectedSN, currentComposer, 0)
            }
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("MissingPermission")
@Composable
fun BleDeviceList(
    limitOne: Boolean = true,
    content: @Composable (A: List<Pair<String?, BluetoothDevice?>>, B: List<Pair<String?, BluetoothDevice?>>, C: List<Pair<String?, BluetoothDevice?>>) -> Unit
) {
    val A_01_NAMES = emptyList<String>()

    val context = LocalContext.current

    // This is null when the service or adapter is missing, and the code then uses a remembered
    // empty set instead of discovery.
    val bluetoothAdapter = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        ?.adapter

    // Discovery only runs once the BLE permissions are granted; otherwise they are requested
    val bleListState = bluetoothAdapter?.let { adapter ->
        val permissions = if (Build.VERSION.SDK_INT < 31) {
            // Below API 31 only fine location is requested; from 31 on, the connect and scan
            // permissions are added.
            listOf("android.permission.ACCESS_FINE_LOCATION")
        } else {
            listOf(
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        }
        val blePermissionsState = rememberMultiplePermissionsState(permissions)
        if (blePermissionsState.allPermissionsGranted) {
            adapter.discoveryAsState(filter = BleNameFilter)
        } else {
            // Keyed on Unit, the request fires once while this branch stays composed, and a denial
            // is not asked again until the branch re-enters.
            LaunchedEffect(Unit) {
                blePermissionsState.launchMultiplePermissionRequest()
            }
            // Null falls through to the empty set, so content still receives three empty lists.
            null
        }
    } ?: remember { mutableStateOf(emptySet<BluetoothDevice>()) }
    val bleList by bleListState

    // Drop duplicate devices having the same name
    val devices2 by remember(bleListState) { derivedStateOf { bleList.distinctBy { it.name } } }

    // Pairs the known names with the discovered devices; with limitOne only the first known name is used
    fun pickDevices(
        matches: (String?) -> Boolean
    ): List<Pair<String?, BluetoothDevice?>> {
        return if (limitOne) {
            // A_01_NAMES is empty here, so first is null and the filter branch below always runs.
            val first = A_01_NAMES.firstOrNull(matches)
            if (first != null) {
                // A known name with no discovered match still yields one entry, pairing the name
                // with null.
                listOf(first to devices2.firstOrNull { it.name == first })
            } else {
                // Every matching discovered device is kept, and each is paired with a null name.
                devices2.filter { matches(it.name) }.map { null to it }
            }
        } else {
            val known = A_01_NAMES
                .filter(matches)
                .map { name -> name to devices2.firstOrNull { it.name == name } }
            // Skips names already in known, so no device appears twice.
            val unknown = devices2
                .filter { matches(it.name) && it.name !in A_01_NAMES }
                .map { null to it }
            known + unknown
        }
    }

    val devices0 = pickDevices { DeviceNameMatcher.isPrimary(it) }
    val devices1 = pickDevices { DeviceNameMatcher.isSecondary(it) }
    val devices2_1 = pickDevices { DeviceNameMatcher.isTertiary(it) }

    // The primary, secondary and tertiary lists go to A, B and C in that order.
    content(devices0, devices1, devices2_1)
}
