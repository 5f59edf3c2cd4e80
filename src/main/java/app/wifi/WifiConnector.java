/*
 * Joins a Wi-Fi network by SSID through the legacy configuration API, on Android versions below 10
 * only. connectToNetwork looks for a saved configuration whose SSID equals the quoted name. It
 * then either sets a fixed pre-shared key on that configuration or builds a new WPA/WPA2 one and
 * adds it, and before Android 8 it also saves the configuration list. Finally it leaves the
 * current network, enables the target and reconnects, returning true only if every step reported
 * success. getInstance gives one shared instance, which uses the WifiManager set up by WifiHelper.
 */
package app.wifi;

import abbi.io.abbisdk.h0_2;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import device.SocketLog;

import java.util.Iterator;
import java.util.List;

public final class WifiConnector extends WifiHelper {

    public static WifiConnector instance;

    public WifiConnector(Context context) {
        super(context);
    }

    /**
     * Creation is double-checked under the class lock. The first caller's context builds the
     * instance, and later contexts are ignored.
     */
    public static WifiConnector getInstance(Context context) {
        if (instance == null) {
            Class<WifiConnector> wifiConnectorClass = WifiConnector.class;
            synchronized (wifiConnectorClass) {
                if (instance == null)
                    instance = new WifiConnector(context);
            }
        }
        return instance;
    }

    // Uses the legacy WifiConfiguration API, which is not used from API 29 on.
    public final boolean connectToNetwork(String paramString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        WifiManager wifiManager2;
        List<WifiConfiguration> wifiConfigurations;
        WifiConfiguration wifiConfiguration = null;
        WifiConfiguration wifiConfiguration1;
        int networkId = -1;
        // This one passphrase is used for every network. It is non-empty, so only an empty SSID
        // takes the -1 branch below.
        final String str = "12345678";
        if (!TextUtils.isEmpty(paramString) && !TextUtils.isEmpty(str)) {
            String quotedSsid = quote(paramString);
            wifiManager2 = wifiManager;
            if (wifiManager2 != null) {
                wifiConfigurations = wifiManager2.getConfiguredNetworks();
            } else {
                wifiConfigurations = null;
            }
            // The first saved configuration whose stored SSID equals quote(paramString) is used,
            // so "Shop" is compared as "\"Shop\"". A null list finds nothing, and a new
            // configuration is built.
            if (wifiConfigurations != null) {
                Iterator<WifiConfiguration> iterator = wifiConfigurations.iterator();
                while (iterator.hasNext()) {
                    WifiConfiguration candidate = iterator.next();
                    if (candidate.SSID.equals(quotedSsid)) {
                        wifiConfiguration = candidate;
                        break;
                    }
                }
            }
            if (wifiConfiguration == null) {
                // The new profile allows RSN and WPA, WPA_PSK key management, and both TKIP and
                // CCMP ciphers. Repeated set calls on these BitSets change nothing. The key is
                // wrapped in double quotes, the form WifiConfiguration uses for an ASCII
                // passphrase.
                wifiConfiguration1 = new WifiConfiguration();
                wifiConfiguration1.SSID = quote(paramString);
                wifiConfiguration1.preSharedKey = "\"" + str + "\"";
                wifiConfiguration1.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfiguration1.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfiguration1.status = WifiConfiguration.Status.ENABLED;
                wifiConfiguration1.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration1.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration1.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration1.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfiguration1.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfiguration1.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                wifiConfiguration1.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration1.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                if (wifiManager != null) {
                    if (SocketLog.verboseEnabled)
                        SocketLog.logDebug("a","addNetwork =" + wifiConfiguration1);
                    networkId = wifiManager.addNetwork(wifiConfiguration1);
                    // Before Android 8, the saved list must be written as well, and a failed add
                    // or save sets networkId to -1. From Android 8 on, the id from addNetwork is
                    // used as returned.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                            (-1 == networkId || !wifiManager.saveConfiguration()))
                        networkId = -1;
                }
            } else {
                // An existing profile keeps its other settings, and only its key is replaced
                // before updateNetwork.
                wifiConfiguration.preSharedKey = "\"" + str + "\"";
                if (wifiManager != null) {
                    if (SocketLog.verboseEnabled)
                        SocketLog.logDebug("a","updateNetwork =" + wifiConfiguration);
                    networkId = wifiManager.updateNetwork(wifiConfiguration);
                    if (-1 == networkId || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                            !wifiManager.saveConfiguration())) {
                        networkId = -1;
                    }
                }
            }
        } else {
            networkId = -1;
        }

        if (SocketLog.verboseEnabled)
            h0_2.debug("networkId=", networkId, "a");

        // A -1 from any step above returns false before the current connection is touched.
        if (-1 == networkId || wifiManager == null) {
            return false;
        }

        WifiInfo info = currentConnectionInfo();
        boolean connectionResetSucceeded = false;
        // When a network is active it is disabled and disconnected, and both calls must succeed.
        // With no current network, this step counts as done.
        if (info != null && info.getNetworkId() != -1) {
            int id = info.getNetworkId();
            if (wifiManager != null) {
                boolean n = wifiManager.disableNetwork(id);
                boolean y = wifiManager.disconnect();
                if (n && y) connectionResetSucceeded = true;
            }
        } else {
            connectionResetSucceeded = true;
        }

        // Passing true asks the system to connect to this network and disables the others. Every
        // step runs even after an earlier one failed, and the result is the AND of all four flags.
        boolean enableSucceeded = wifiManager.enableNetwork(networkId, true);
        boolean networkSaved;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            networkSaved = wifiManager.saveConfiguration();
        } else {
            networkSaved = true;
        }
        boolean reconnected = wifiManager.reconnect();
        return connectionResetSucceeded && enableSucceeded && networkSaved && reconnected;
    }
}
