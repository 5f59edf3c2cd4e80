/*
 * Handles the result of reading a connected device for the diagnose connect manager. On failure it
 * clears the activity's connection and its connected device. On success it fills any missing
 * config entries and then tells the activity the device is ready, using the serial and name given
 * to the constructor.
 */
package app.diagnose.ui2;

import android.text.TextUtils;

import app.device2.AppCleaner;
import app.device2.ConfigStore;
import connection.DeviceEntry;
import connect.ReadCallback;
import download.BinDownloader;
import bean.SoftInfoBean;
import prefs.PreferenceHelper;
import app.util5.PathUtils;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import java.util.List;

public final class DeviceConnectCallback implements ReadCallback {
    public final DiagnoseDeviceConnectManager manager;
    public final String serialNo;
    public final String deviceName;

    @Override
    public final void onFailure() {
        manager.diagnoseActivity.resetConnection();
        manager.diagnoseActivity.setConnectedDevice(null);
    }

    @Override
    public final void onSuccess() {
        // When nothing is stored for the active serial number yet, fill it
        // from the soft info of the first listed device.
        ConfigStore cfg = ConfigStore.open(PathUtils.getConfigPath());
        // The config key is the serial stored in preferences under "serialNo", not the serialNo
        // field given to the constructor.
        String activeSerial = PreferenceHelper.getInstance(manager.activityContext)
                .getString("serialNo");
        String existingVersion = cfg.getVersion(activeSerial);
        if (TextUtils.isEmpty(existingVersion)) {
            List<DeviceEntry> availableServices = AppCleaner.getInstance().deviceList;
            // An empty device list skips the seeding. Only the first entry's physics is read.
            if (availableServices.size() > 0) {
                SoftInfoBean si = BinDownloader.readSoftInfo(
                        availableServices.get(0).getPhysics());
                // If no soft info can be read, the stored version and soft name stay as they are.
                if (si != null) {
                    cfg.putVersion(activeSerial, si.version);
                    cfg.putSoftName(activeSerial, si.softName);
                }
            }
        }
        // Reached whether or not seeding took place, and after any config writes.
        manager.diagnoseActivity.onDeviceReady(serialNo, deviceName);
    }

    public DeviceConnectCallback(DiagnoseDeviceConnectManager manager,
            String serialNo, String deviceName) {
        this.manager = manager;
        this.serialNo = serialNo;
        this.deviceName = deviceName;
    }
}
