/*
 * Background thread that builds the device serial used by the speech layer. On qualifying devices
 * it binds the identifier service and reads the Wi-Fi MAC address. It stores the address without
 * colons, behind a fixed prefix, under the aiui_device_sn preference that AiuiUtils.getDeviceSn
 * reads, then sends message 10001 to the application handler. If no identifiers can be read the
 * error is logged, and an empty MAC leaves the preference untouched.
 */
package aiui;

import logging.Logger2;

import prefs.PreferenceHelper;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.AiuiInitHandler;

import aidl.IdentifierBinder;
import device.DeviceChecks;
import device.SystemIdentifier;
import wifi.WifiServiceManager;
import wifi.WifiConnectInfo;

public final class DeviceSnThread extends Thread {
    public final Context context;

    @Override
    public void run() {
        super.run();
        Context context = this.context;
        AiuiInitHandler handler = GDApplication.appComponent;
        SystemIdentifier systemIdentifier = getMacAddressToInstance(context, handler);

        if (systemIdentifier != null) {
            String macAddress1 = systemIdentifier.wifiMacAddress;
            if (!TextUtils.isEmpty(macAddress1)) {
                // Colons are dropped, so AA:BB:CC:11:22:33 becomes AABBCC112233 before the prefix
                // is added.
                String macAddress = macAddress1.replaceAll(":", "");
                Logger2.debug("AIUIUtil", "macAddress1:", macAddress);
                PreferenceHelper.getInstance(this.context).put("aiui_device_sn", "Launch_" + macAddress);
                // The message follows the write, so it is sent only when a serial has just been
                // stored.
                GDApplication.appComponent.sendEmptyMessage(10001);
            }
        } else {
            Logger2.error("AIUIUtil", "PadVV5Series setMacAddress systemIdentifier is null");
        }
    }

    /**
     * Returns null unless the device check passes, context is non-null, the Wi-Fi service is
     * available and binding succeeds. A RemoteException while reading any identifier also discards
     * the partly filled result.
     */
    private SystemIdentifier getMacAddressToInstance(Context context, AiuiInitHandler handler) {
        int defaultCode = SystemIdentifier.DEFAULT_CODE;
        SystemIdentifier systemIdentifier = null;
        if ((DeviceChecks.isPd10Device() || DeviceChecks.isPadVv5Series()) && context != null
                && WifiConnectInfo.getInstance(context).serviceAvailable) {
            WifiServiceManager connection = WifiConnectInfo.getInstance(context).getConnection();
            if (connection.bind(handler)) {
                IdentifierBinder binder = connection.getBinder();
                try {
                    systemIdentifier = new SystemIdentifier();
                    systemIdentifier.iccid = binder.getIccid();
                    systemIdentifier.imei = binder.getImei();
                    systemIdentifier.wifiMacAddress = binder.getWifiMacAddress();
                    systemIdentifier.deviceSn = binder.getDeviceSn();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    systemIdentifier = null;
                }
            }
        }

        return systemIdentifier;
    }

    public DeviceSnThread(Context context) {

        this.context = context;
    }
}
