/*
 * Controls a secondary Wi-Fi interface, rtl_wlan2, through two platform services:
 * SecondWifiManager enables the radio, reports its state and relays raw supplicant commands, and
 * the IDyManager system service runs shell commands and configures IP routes and rules. Connecting
 * is a chain of supplicant commands, and each step runs only when WifiResultParser judges the
 * previous reply a success. An address then comes from DHCP, bounded by a seven-second latch wait,
 * or from ifconfig with a static address. Turning Wi-Fi off removes the policy-routing rule and
 * then clears a sysfs switch. Most methods catch exceptions and report false, an empty value or
 * null instead of throwing.
 */
package wifi;

import abbi.io.abbisdk.r0_2;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.second.wifi.SecondWifiManager;
import com.dyinterface.control.DyListerner;
import com.dyinterface.control.IDyManager;

import device.DeviceChecks;
import device.NetmaskUtil;
import device.SocketLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WifiController implements NetworkController {
    public Context context;
    /**
     * Installed on the IDyManager only while a DHCP request is in progress, and replaced by null
     * after the wait ends normally.
     */
    public DyListerner listener;
    /**
     * Recreated with a count of one for each DHCP request, so await returns early only if that
     * request's latch is counted down within seven seconds.
     */
    public CountDownLatch mCountDownLatch;
    public IDyManager mIDyManager;
    public SecondWifiManager mSecondWifiManager;
    /**
     * Internal release code read once at construction. It stays 0 if the manager is absent or
     * either call fails, and getConnectionInfo passes the SSID only when it is at least 2.
     */
    public int release;

    /**
     * Declares no members, so it adds no behaviour beyond what the interface itself supplies.
     */
    public static final class EmptyDyListener implements DyListerner {
    }

    public WifiController(Context context) {
        this.listener = new EmptyDyListener();
        this.context = context;
        // Only the constructor and sendSupplicantCommand check this for null. Other methods call
        // it directly and fall back to their catch blocks.
        this.mSecondWifiManager = SecondWifiManager.getInstance();
        this.mCountDownLatch = null;
        if (this.mSecondWifiManager != null) {
            try {
                // If openDebug throws, the version read below is skipped and release keeps its
                // default of 0.
                this.mSecondWifiManager.openDebug(true);
                this.release = this.mSecondWifiManager.getInternalReleaseVersionCode();
                Log.d("g", "set SecondWifiManager success version=" + this.release);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        try {
            // The service is looked up by name, and a failed cast is caught, leaving mIDyManager
            // null.
            this.mIDyManager = (IDyManager) this.context.getSystemService("dyinterface");
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "mIDyManager=" + this.mIDyManager);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // wifi.NetworkController
    public synchronized boolean setWifiEnabled(boolean enabled) {
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("g", "setWifiEnabled(" + enabled + ") start");
        }
        try {
            // On enable, the sysfs switch is written before the radio is turned on. On disable,
            // the order is reversed: radio off, then rule removal, then the switch.
            if (enabled) {
                WifiResultParser.writeValue("/sys/dy_usbdev_control/usb_wifi_en", "1");
                return this.mSecondWifiManager.setWifiEnabled(true);
            }
            boolean wifiEnabled = this.mSecondWifiManager.setWifiEnabled(false);
            // If the radio refuses to turn off, the IP rule and the sysfs switch are left
            // untouched, and the method returns the result of deleteIpRule once both are cleared.
            if (!wifiEnabled) {
                return wifiEnabled;
            }
            boolean deleteIpRule = deleteIpRule();
            WifiResultParser.writeValue("/sys/dy_usbdev_control/usb_wifi_en", "0");
            return deleteIpRule;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public boolean connectToNetwork(String ssid, String password) {
        try {
            // The ADD_NETWORK reply is the network id used by every later command. An empty reply,
            // which sendSupplicantCommand returns on failure, or the literal "null" stops the
            // sequence.
            String networkId = sendSupplicantCommand("ADD_NETWORK");
            if (TextUtils.isEmpty(networkId) || networkId.equals("null")) {
                return false;
            }
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "ADD_NETWORK " + networkId);
            }
            String ssidReply = sendSupplicantCommand("SET_NETWORK " + networkId + " ssid \"" + ssid + "\"");
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "SET_NETWORK " + networkId + " ssid \"" + ssid + "\"" + ssidReply);
            }
            if (WifiResultParser.isSuccess(ssidReply)) {
                // Key management is fixed to WPA-PSK, so only passphrase-protected networks are
                // configured here.
                String keyMgmtReply = sendSupplicantCommand("SET_NETWORK " + networkId + " key_mgmt WPA-PSK");
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("g", "SET_NETWORK " + networkId + " key_mgmt WPA-PSK " + keyMgmtReply);
                }
                if (WifiResultParser.isSuccess(keyMgmtReply)) {
                    String pskReply = sendSupplicantCommand("SET_NETWORK " + networkId + " psk \"" + password + "\"");
                    if (SocketLog.verboseEnabled) {
                        // the passphrase is not written to the log
                        SocketLog.logDebug("g", "SET_NETWORK " + networkId + " psk \"***\"" + pskReply);
                    }
                    if (WifiResultParser.isSuccess(pskReply)) {
                        // scan_ssid 1 makes the supplicant probe for this SSID directly, which is
                        // how hidden networks are found.
                        String scanSsidReply = sendSupplicantCommand("SET_NETWORK " + networkId + " scan_ssid 1");
                        if (SocketLog.verboseEnabled) {
                            SocketLog.logDebug("g", "SET_NETWORK " + networkId + " scan_ssid 1" + scanSsidReply);
                        }
                        if (!WifiResultParser.isSuccess(scanSsidReply)) {
                            return false;
                        }
                        // SELECT_NETWORK enables this network in the supplicant and disables the
                        // others.
                        String selectReply = sendSupplicantCommand("SELECT_NETWORK " + networkId);
                        if (SocketLog.verboseEnabled) {
                            SocketLog.logDebug("g", "SELECT_NETWORK " + selectReply);
                        }
                        if (!WifiResultParser.isSuccess(selectReply)) {
                            return false;
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the ssid, key_mgmt or psk reply is not a success, or when any call throws.
        return false;
    }

    /**
     * Returns the supplicant's raw reply, or "" when there is no manager or the call raises
     * RemoteException. Other exceptions reach the caller.
     */
    public String sendSupplicantCommand(String command) {
        if (SocketLog.verboseEnabled) {
            // commands carrying a passphrase are not written to the log
            r0_2.debug("doCustomSupplicantCommand command:", command != null && command.contains(" psk \"") ? "SET_NETWORK psk ***" : command, "g");
        }
        if (this.mSecondWifiManager != null) {
            try {
                return this.mSecondWifiManager.doCustomSupplicantCommand(command);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override // wifi.NetworkController
    public boolean requestIpWithDhcp() {
        try {
            boolean result = true;
            // Expands to "dhcpdbg rtl_wlan2".
            String dhcpCommand = String.format("dhcpdbg %s", "rtl_wlan2");
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "DHCP start");
            }
            // The latch is created before the listener is installed and the command issued, so a
            // countdown from this request cannot land on an older latch.
            this.mCountDownLatch = new CountDownLatch(1);
            this.mIDyManager.setOnListener(this.listener);
            this.mIDyManager.doShellCommand(dhcpCommand);
            // A timeout makes the result false but still clears the listener below. An exception
            // skips that clearing and returns false.
            if (!this.mCountDownLatch.await(7L, TimeUnit.SECONDS)) {
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("g", "requestIPWithDHCP timeout ");
                }
                result = false;
            }
            this.mIDyManager.setOnListener(null);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public List getScanResults() {
        // Parses the SCAN_RESULTS reply and hands this controller to the parser. Any exception
        // yields a new empty list instead of null.
        List list;
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "getScanResult start");
            }
            return WifiResultParser.parseScanResults(sendSupplicantCommand("SCAN_RESULTS"), this);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList();
        }
        return list;
    }

    @Override // wifi.NetworkController
    public boolean setStaticIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        String[] parts = ip.split("/");
        if (parts.length < 2) {
            return false;
        }
        String[] octets = parts[0].split("\\.");
        octets[3] = "144";
        return setStaticIpWithMask(String.format("%s.%s.%s.%s", octets[0], octets[1], octets[2], octets[3]), NetmaskUtil.prefixToMask(Integer.valueOf(parts[1])));
    }

    @Override // wifi.NetworkController
    public boolean setDefaultIp() {
        return runShellCommand(TextUtils.isEmpty("") ? String.format("ifconfig %s %s", "rtl_wlan2", "192.168.100.144") : String.format("ifconfig %s %s", "rtl_wlan2", ""));
    }

    @Override // wifi.NetworkController
    public WifiConnectInfo.ConnectResult getConnectionInfo(String ssid) {
        String state;
        // The result carries the requested SSID and is returned with its default state when Wi-Fi
        // is off or a call throws.
        WifiConnectInfo.ConnectResult connectResult = new WifiConnectInfo.ConnectResult();
        connectResult.ssid = ssid;
        if (!isEnabled()) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "getCurrentWiFiState state is WPAState.NONE isEnabled() =false");
            }
            return connectResult;
        }
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "STATUS start ssid" + ssid);
            }
            // Releases before 2 are queried with an empty string instead of the SSID.
            if (this.release >= 2) {
                state = this.mSecondWifiManager.getCurrentState(ssid);
            } else {
                state = this.mSecondWifiManager.getCurrentState("");
            }
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "getCurrentWiFiState STATUS " + state);
            }
            // Matching ignores case: "CONNECTED" maps to CONNECTED, the exact spelling
            // "CONNECTEDING" maps to CONNECTING, and empty, "null" or any other text maps to NONE.
            connectResult.state = (TextUtils.isEmpty(state) || state.equals("null")) ? WifiConnectInfo.ConnectState.NONE : state.equalsIgnoreCase("CONNECTED") ? WifiConnectInfo.ConnectState.CONNECTED : state.equalsIgnoreCase("CONNECTEDING") ? WifiConnectInfo.ConnectState.CONNECTING : WifiConnectInfo.ConnectState.NONE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectResult;
    }

    @Override // wifi.NetworkController
    public String getSignalPoll() {
        try {
            return this.mSecondWifiManager.doCustomSupplicantCommand("SIGNAL_POLL");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // wifi.NetworkController
    public boolean disconnect() {
        String reply;
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("g", "DISCONNECT ");
        }
        try {
            reply = this.mSecondWifiManager.doCustomSupplicantCommand("DISCONNECT");
        } catch (Exception e) {
            e.printStackTrace();
            reply = null;
        }
        if (!SocketLog.verboseEnabled) {
            return true;
        }
        r0_2.debug("DISCONNECT ", reply, "g");
        return true;
    }

    @Override // wifi.NetworkController
    public boolean isEnabled() {
        try {
            boolean wifiEnabled = this.mSecondWifiManager.getWifiEnabled();
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", " isEnabled() =" + wifiEnabled);
            }
            return wifiEnabled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public boolean setStaticIpWithMask(String ip, String mask) {
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "STATIC WithSubnetMask start");
            }
            return runShellCommand(TextUtils.isEmpty(ip) ? String.format("ifconfig %s %s netmask %s", "rtl_wlan2", "192.168.100.144", "255.255.255.0") : String.format("ifconfig %s %s netmask %s", "rtl_wlan2", ip, mask));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True means only that the command was handed to IDyManager without an exception, not that it
     * succeeded. A fixed 500 ms pause follows before the method returns.
     */
    public boolean runShellCommand(String command) {
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "STATIC start command:" + command);
            }
            this.mIDyManager.doShellCommand(command);
            Thread.sleep(500);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public boolean setIpRule(String route, String mask) {
        // When DeviceChecks.isPad9SupportDoip() is false, routing is left unchanged and success is
        // reported.
        if (!DeviceChecks.isPad9SupportDoip()) {
            if (!SocketLog.verboseEnabled) {
                return true;
            }
            SocketLog.logDebug("g", "Pad9 don't Support DOIP ,no setIpRule");
            return true;
        }
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "setIpRule start");
            }
            String routeRule = String.format("add %s dev %s proto static scope link table 1", TextUtils.isEmpty(route) || TextUtils.isEmpty(mask) ? "192.168.100.0/24" : route, "rtl_wlan2");
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "setIpRule route:" + routeRule);
            }
            this.mIDyManager.configIp("route", routeRule);
            Thread.sleep(500);
            // The route goes into table 1 first, then "from all lookup 1" makes every packet
            // consult that table, each step followed by a 500 ms pause.
            this.mIDyManager.configIp("rule", "add from all lookup 1");
            Thread.sleep(500);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public boolean deleteIpRule() {
        if (!DeviceChecks.isPad9SupportDoip()) {
            if (!SocketLog.verboseEnabled) {
                return true;
            }
            SocketLog.logDebug("g", "Pad9 don't Support DOIP ,no  deleteIpRule ");
            return true;
        }
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("g", " deleteIpRule start");
        }
        try {
            // Removes the rule that points at table 1. The route added to table 1 by setIpRule is
            // not deleted here.
            this.mIDyManager.configIp("rule", "delete table 1");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public boolean startScan() {
        try {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("g", "startScan");
            }
            // Only starts a scan. Results must be fetched later through getScanResults, and the
            // return value reflects only the supplicant's reply.
            return WifiResultParser.isSuccess(sendSupplicantCommand("SCAN TYPE=ONLY"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // wifi.NetworkController
    public boolean setDefaultIpRule() {
        return setIpRule("", "");
    }

    @Override // wifi.NetworkController
    public String getInterfaceName() {
        // Matches the interface name hard-coded into the DHCP, ifconfig and route commands above.
        return "rtl_wlan2";
    }
}
