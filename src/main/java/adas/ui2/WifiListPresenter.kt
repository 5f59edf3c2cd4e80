/*
 * Feeds Wi-Fi data from its WifiSaveStep base into the fragment's UI. Network lists go into the
 * fragment's WifiAdapter, and device details go into the Compose state fields and the ivState
 * icon. The fragment proxies it onto the main-thread executor, so these writes run on the main
 * thread.
 */
package adas.ui2

import android.util.Log
import app.calib.WifiSaveStep
import com.belvorix.adas.R
import controllers.BindingController
import controllers.FailureListener
import app.device.ExtendedDevice
import app.device.WaDevice
import model.WifiItem
import network.NetworkProvider
import adas.calibration.ConnectionState
import app.docs.DialogManager
import app.docs.StateSequencer
import app.flow.UpgradeDownloader

class WifiListPresenter(
    private val fragment: DeviceWifiFragment,
    stateSequencer: StateSequencer,
    dialogManager: DialogManager,
    upgradeDownloader: UpgradeDownloader,
    failureListener: FailureListener
) : WifiSaveStep(stateSequencer, dialogManager, upgradeDownloader, failureListener) {

    /**
     * Every item gets the same connected flag, taken from the fragment's connectionState. For
     * example, after showDevice sets CONNECTED, three networks give three items marked connected.
     */
    override fun showCurrentNetwork(action: BindingController, wifiList: List<NetworkProvider.SavedNetwork>) {
        val adapter = fragment.wifiAdapterLazy.value
        val wifiItems = wifiList.map {
            val isConnected = fragment.connectionState.value == ConnectionState.CONNECTED
            WifiItem(it.ssid, isConnected)
        }
        // This method clears and refills refreshedItems, while showSavedNetworks does the same to
        // updatedItems. Each call therefore replaces its list instead of appending to it.
        adapter.refreshedItems.clear()
        adapter.refreshedItems.addAll(wifiItems)
        adapter.notifyDataSetChanged()
    }

    override fun showSavedNetworks(action: BindingController, wifiList: List<NetworkProvider.SavedNetwork>) {
        val adapter = fragment.wifiAdapterLazy.value
        val wifiItems = wifiList.map {
            WifiItem(it.ssid)
        }
        adapter.updatedItems.clear()
        adapter.updatedItems.addAll(wifiItems)
        adapter.notifyDataSetChanged()
    }

    override fun showDevice(action: BindingController, waDevice: WaDevice<*>) {
        val extendedDevice = waDevice as? ExtendedDevice
        // Sets the inherited passwordSaved and skipPassword and calls showNavigation before the
        // fragment state below is updated. A device that is not an ExtendedDevice changes nothing
        // here.
        if (waDevice is ExtendedDevice) {
            val ssid = waDevice.wifiSSID()
            val password = waDevice.wifiPassword()
            passwordSaved = waDevice.isWifiConnected()
            skipPassword = waDevice.skipPassword
            showNavigation(action)
        }
        Log.d("wfc", "wifiConnected=")
        extendedDevice ?.let { device ->
            Log.d("wfc", "wifiConnected=${device.isWifiConnected()}")
            val ssid = device.wifiSSID()
            fragment.ssidState.value  = ssid
            val password = device.wifiPassword()
            fragment.passwordState.value  = password
            fragment.connectionState.value  = if (device.isWifiConnected()) ConnectionState.CONNECTED else ConnectionState.CONNECTING

            // Needs ivState from onCreateView. Since connectionState was just set, a connected
            // device shows the connected2 drawable and any other device shows connecting2.
            fragment.ivState.setImageResource(
                when (fragment.connectionState.value) {
                    ConnectionState.NORMAL -> R.drawable.wa_device_connection_network_state_normal2
                    ConnectionState.ERROR -> R.drawable.wa_device_connection_network_state_normal2
                    ConnectionState.CONNECTING -> R.drawable.wa_device_connection_network_state_connecting2
                    ConnectionState.CONNECTED -> R.drawable.wa_device_connection_network_state_connected2
                }
            )
        }
    }
}
