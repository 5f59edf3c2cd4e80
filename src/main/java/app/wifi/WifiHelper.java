/*
 * Wraps the WifiManager from the application context. It offers read-only checks on the current
 * connection and SSID quoting for configuration lookups.
 */
package app.wifi;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import device.SocketLog;

public class WifiHelper {

    public WifiManager wifiManager;

    public WifiHelper(Context context) {
        // wifiManager can be null, so currentConnectionInfo and isWifiConnected check it before
        // use.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public final WifiInfo currentConnectionInfo() {
        if (this.wifiManager != null)
            return this.wifiManager.getConnectionInfo();
        return null;
    }

    public final boolean isWifiConnected() {
        WifiInfo info = currentConnectionInfo();
        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("a"," WifiInfo ConnectionInfo " + info);
        // Connected means the Wi-Fi state is 3 (WIFI_STATE_ENABLED) and an IP address other than 0
        // is assigned.
        return (this.wifiManager != null && this.wifiManager.getWifiState() == 3 &&
                info != null && info.getIpAddress() != 0);
    }

    public final boolean isConnectedTo(String ssid) {
        boolean connected = false;
        if (isWifiConnected()) {
            WifiInfo wifiInfo = currentConnectionInfo();
            if (wifiInfo != null) {
                String currentSsid = wifiInfo.getSSID();
                // This is a substring test on the quoted SSID the system returns, so "Lab" also
                // matches a network named "Lab2".
                if (!TextUtils.isEmpty(currentSsid) && currentSsid.contains(ssid))
                    connected = true;
            }
        }
        return connected;
    }

    public final String quote(String value) {
        // A null or empty value gives "" rather than a pair of quotes.
        if (TextUtils.isEmpty(value))
            return "";
        return q0_2.concat("\"", value, "\"");
    }
}
