/*
 * Prepares the preference store's config path and home folder, then turns the configured serial
 * number into the current device. The serial StateFlow is mapped to a PadConnection when the
 * serial parses as WA939, and to WaDevice.EMPTY otherwise. StateChangeChecker releases the old
 * device whenever a different instance replaces it, and the result is kept as a lazily started
 * StateFlow. Each PadConnection adds a config listener and a network listener when it is built and
 * removes both in release, so a replaced connection stops getting callbacks.
 */
package com.belvorix.adas

import abbi.io.abbisdk.b0_2
import abbi.io.abbisdk.m0_2
import android.content.Context
import android.os.Environment
import codec.MessageCodec
import com.belvorix.adas.api.PadApi
import com.belvorix.adas.api.WifiApi
import config.PreferenceStore
import app.device.Device
import app.device.DeviceModel
import app.device.ExtendedDevice
import app.device.WaDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import network.NetworkProvider
import protocol.ProtocolAdapter
import channel.Channel
import adas.ui.SerialCheckCallback
import java.io.File

class ADASRepository(private val context: Context) {

    @JvmField
    val configManager: PreferenceStore
    val serialNoFlow: StateFlow<String>
    val deviceFlow: StateFlow<WaDevice<out Device>?>

    /**
     * Returns true, so the new value is dropped, only when both values are the same instance, as
     * with EMPTY followed by EMPTY. Any other change releases the old device first; for example,
     * two PadConnections for one serial still count as different.
     */
    private object StateChangeChecker : (WaDevice<out Device>, WaDevice<out Device>) -> Boolean {
        override fun invoke(old: WaDevice<out Device>, new: WaDevice<out Device>): Boolean {
            return when {
                old === new -> true
                else -> {
                    old.release()
                    false
                }
            }
        }
    }

    init {
        // 配置预处理
        val cm = PreferenceStore.getInstance()
        // Reads the companion's path once, so a later change to configPath does not move this
        // repository's config file.
        val configPath = configPath
        val configFile = File(configPath)
        val configBase = configFile.parentFile
        // Creates the parent folder only when it is known to be missing; a path with no parent
        // skips this step.
        if (configBase?.exists() == false) configBase.mkdirs()
        cm.setPath(configPath)

        val defaultBase = File(Environment.getExternalStorageDirectory(),
            m0_2.appendToString(
                b0_2.builderOf("smartsafe"), File.separator, "913S"
            )
        )
        // Uses the default folder if it exists or can be created, and only if it is writable;
        // otherwise it falls back to the app's private files folder. For example, if mkdirs fails,
        // the value becomes null and then filesDir.path.
        val homeBase =
            when {
                defaultBase.exists() -> defaultBase
                defaultBase.mkdirs() -> defaultBase
                else -> {
                    null
                }
            }
                ?.run { if (this.canWrite()) this else null }
                ?.path
                ?: context.filesDir.path
        cm.setHomeDir(homeBase)

        // 初始化
        configManager = cm
        serialNoFlow = MutableStateFlow(configManager.firstWA939SerialNo)    // 由配置得到的序列号
        // The mapping runs on the IO dispatcher, so building a PadConnection and registering its
        // listeners happen off the main thread. With SharingStarted.Lazily, nothing is mapped
        // until the first collector, and until then the value is WaDevice.EMPTY.
        deviceFlow = serialNoFlow
            .map<String, WaDevice<out Device>> { currentSerial ->
                when (DeviceModel.parseBySN(currentSerial)) {
                    DeviceModel.WA939 -> PadConnection(currentSerial)
                    else -> WaDevice.EMPTY     // default dummy device
                }
            } // => WaDevice
            .distinctUntilChanged(StateChangeChecker)
            .flowOn(Dispatchers.IO)
            .stateIn(
                MainScope(),
                SharingStarted.Lazily,
                WaDevice.EMPTY
            ) // => StateFlow<WaDevice>

    }

    /**
     * An inner class, so it can reach the repository's configManager and context. It builds its
     * channel from a ProtocolAdapter over a MessageCodec.
     */
    inner class PadConnection(s: String): ExtendedDevice(Channel(ProtocolAdapter(MessageCodec())), s), NetworkProvider {


        private val api = PadApi(context, WifiApi.getInstance(context))
        private val listener = SerialCheckCallback(this, this@ADASRepository, s)
        private val serialListener = SingleThreadCallbackExecutor(this)

        init {
            configManager.addListener(listener)
            // Sets the initial availability from whether this serial is in the configured serial
            // list.
            setAvailable(configManager.serialNoList.contains(s))

            api.networkListeners.add(serialListener)
            // Registers the listener first, then asks the api to report the current network to it.
            api.notifyCurrentNetwork(serialListener)
        }

        /**
         * Calls super first, then undoes both registrations made in init; StateChangeChecker calls
         * this when the device is replaced.
         */
        override fun release() {
            super.release()
            configManager.removeListener(listener)
            api.removeNetworkListener(serialListener)
        }

        /**
         * The NetworkProvider queries all delegate to PadApi.
         */
        override fun scanNetworks(): List<NetworkProvider.SavedNetwork> {
            return api.scanNetworks()
        }

        override fun getConnectedWifi(): NetworkProvider.SavedNetwork? {
            return api.connectedWifi
        }

        override fun removeNetworkListener(callback: NetworkProvider.NetworkListener) {
            api.removeNetworkListener(callback)
        }
    }

    companion object {
        /**
         * Must be set before a repository is built, because init reads it only once.
         */
        var configPath = "/sdcard/.backup/913/base/913.config"

        /**
         * Calls onDeviceChanged once per listener and unit pair; for example, 2 listeners and 3
         * units give 6 calls, and an empty list gives none.
         */
        fun dispatchEvents(b: PadConnection) {
            for (c in b.listeners) {
                for (f in b.units) {
                    c.onDeviceChanged(f)
                }
            }
        }
    }
}
