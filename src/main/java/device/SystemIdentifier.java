/*
 * Collects four device identifiers (ICCID, IMEI, Wi-Fi MAC, serial number) from one of two
 * sources, chosen by a device-model check. When DeviceChecks.isP13_02Model() is true, the values
 * come from the "dyinterface" system service. Otherwise they come from SettingsProvider string
 * settings, read through the caller's content resolver. That path runs only if the build model, or
 * the custom model when customization is enabled, matches one of two accepted names. A null result
 * means the source was unavailable or the model did not match.
 */
package device;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.dyinterface.control.IDyManager;

import util.runtime.PlatformUtils;
import settings.SettingsProvider;

public final class SystemIdentifier {
    public static final int DEFAULT_CODE = 0;

    /**
     * Fields start as empty strings, so a field not reached before an exception stays empty rather
     * than null.
     */
    public String iccid = "";
    public String imei = "";
    public String wifiMacAddress = "";
    public String deviceSn = "";

    public static SystemIdentifier fromContext(Context context) {
        boolean isP13 = DeviceChecks.isP13_02Model();
        SystemIdentifier identifier = null;

        if (isP13) {
            try {
                // Returns null before touching the service when there is no context or the lookup
                // of getICCID returns null.
                if (context == null || DeviceUtils.findMethod("getICCID") == null) {
                    return identifier;
                }
                IDyManager mIDyManager = (IDyManager) context.getSystemService("dyinterface");
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("r", "mIDyManager=" + mIDyManager);
                }
                if (mIDyManager == null) {
                    return identifier;
                }
                // The object exists only once the service is found; if a later getter throws, the
                // fields already set are kept, the rest stay empty, and this partly filled object
                // is returned.
                identifier = new SystemIdentifier();
                identifier.iccid = mIDyManager.getICCID();
                identifier.imei = mIDyManager.getIMEI();
                identifier.wifiMacAddress = mIDyManager.getDeviceWifiMacAddress();
                identifier.deviceSn = mIDyManager.getDeviceSN();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return identifier;
        } else {
            String buildModel = Build.MODEL;
            boolean hasModel = buildModel.equals("AI_System_CN_P10_02")
                    || buildModel.equals("AI_System_EN_P10_02");

            if (!hasModel) {
                // The custom model is read only when this property is exactly "1"; a null or any
                // other value leaves hasModel false and the method returns null.
                String customizeEnable = PlatformUtils.get("ro.product.cust.enable");
                if (customizeEnable != null && customizeEnable.equals("1")) {
                    String customModel = PlatformUtils.get("ro.product.cust.model");
                    hasModel = customModel.equals("AI_System_CN_P10_02")
                            || customModel.equals("AI_System_EN_P10_02");
                }
            }

            if (!hasModel) {
                return identifier;
            }

            try {
                identifier = new SystemIdentifier();
                ContentResolver previousResolver = SettingsProvider.contentResolver;
                // SettingsProvider.contentResolver is a static field shared by all callers; it is
                // set to this context's resolver before the four getString reads below.
                SettingsProvider.contentResolver = context.getContentResolver();
                identifier.iccid = SettingsProvider.getString("device_iccid");
                identifier.imei = SettingsProvider.getString("device_imei");
                identifier.wifiMacAddress = SettingsProvider.getString("device_mac");
                identifier.deviceSn = SettingsProvider.getString("device_sn");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return identifier;
        }
    }


    @Override
    public final String toString() {
        return "SystemIdentifier{" +
                "ICCID='" + iccid + '\'' +
                ", IMEI='" + imei + '\'' +
                ", deviceWifiMacAddress='" + wifiMacAddress + '\'' +
                ", deviceSN='" + deviceSn + '\'' +
                '}';
    }
}
