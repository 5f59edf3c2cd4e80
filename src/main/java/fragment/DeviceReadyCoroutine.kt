/*
 * Reads a device's version strings on the IO dispatcher and shows them in the version info
 * fragment's text views. The first unit is used only if it is a DeviceUnit; otherwise the function
 * returns without touching the UI. The IO block fills a six-slot array in which each missing value
 * becomes "V--.--". A failure is caught by runCatching and only logged. On success, the array is
 * written to the views after withContext has returned to the caller's context.
 */
package fragment

import android.util.Log
import app.device.DeviceUnit
import app.device.WaDevice
import adas.ui2.VersionInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceReadyCoroutine(
    private val waDevice: WaDevice<*>,
    private val __fragment: VersionInfoFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns silently when units is empty or its first element is not a DeviceUnit.
        val deviceUnit = waDevice.units.firstOrNull() as? DeviceUnit ?: return
        val result = runCatching {
            withContext(Dispatchers.IO) {
                // Slots 0 to 5 go in order to the six text views set at the end.
                val data = arrayOfNulls<String>(6)
                var version = deviceUnit.getHardwareVersion(true)
                if (version == null) version = "V--.--"
                data[0] = version
                // 主机
                deviceUnit.fetchConfig()
                var version1 = deviceUnit.cacheData.linuxAppVersion
                if (version1 == null) version1 = "V--.--"
                data[1] = version1
                // 系统
                var version3 = deviceUnit.softwareVersion
                if (version3 == null) version3 = "V--.--"
                data[2] = version3
                // MCU: 两个版本以 "/" 分隔
                deviceUnit.fetchConfig()
                val mcuVersion = deviceUnit.cacheData.mcuVersion ?: "V--.--"
                deviceUnit.fetchConfig()
                val mcuSecondVersion = deviceUnit.cacheData.mcuSlaveVersion ?: "V--.--"
                // For example, a master version "V1.2" with no slave version gives "V1.2/V--.--".
                data[3] = "$mcuVersion/$mcuSecondVersion"
                // 测量
                deviceUnit.fetchConfig()
                val sss = deviceUnit.cacheData.measurementVersion
                data[4] = sss ?: "V--.--"
                // other
                data[5] = "V--.--"
                data
            }
        }
        // Any exception, including one from fetchConfig, only reaches the log, and the views keep
        // their previous text.
        result.exceptionOrNull()?.let { Log.d("VersionInfoFragment", "onFailure $it") }
        result.getOrNull()?.let { data ->
            __fragment.tvTotalVersion.text = data[0]
            __fragment.tvMainVersion.text = data[1]
            __fragment.tvSystemVersion.text = data[2]
            __fragment.tvMcuVersion.text = data[3]
            __fragment.tvMeasurementVersion.text = data[4]
            __fragment.tvWatchBachOtherVersion.text = data[5]
        }
    }

}
