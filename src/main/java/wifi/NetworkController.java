package wifi;

import java.util.List;

/**
 * The connector's WiFi link as the diagnosis side drives it. Two controllers implement it: the one
 * over the maker's second-WiFi service (WifiController) and the one over the system's multi-station
 * concurrency (MultiStaConcurrencyWifiManager). The methods both offer are abstract; the others are
 * offered by one controller only, and the other one does not support them.
 */
public interface NetworkController {
    boolean setWifiEnabled(boolean enabled);

    boolean isEnabled();

    boolean disconnect();

    boolean setIpRule(String route, String mask);

    boolean deleteIpRule();

    boolean setDefaultIpRule();

    String getInterfaceName();

    // ---- second-WiFi service (WifiController) ----

    default boolean connectToNetwork(String ssid, String password) {
        throw new UnsupportedOperationException("connectToNetwork");
    }

    default boolean requestIpWithDhcp() {
        throw new UnsupportedOperationException("requestIpWithDhcp");
    }

    default List getScanResults() {
        throw new UnsupportedOperationException("getScanResults");
    }

    default boolean setStaticIp(String ip) {
        throw new UnsupportedOperationException("setStaticIp");
    }

    default boolean setDefaultIp() {
        throw new UnsupportedOperationException("setDefaultIp");
    }

    default WifiConnectInfo.ConnectResult getConnectionInfo(String ssid) {
        throw new UnsupportedOperationException("getConnectionInfo");
    }

    default String getSignalPoll() {
        throw new UnsupportedOperationException("getSignalPoll");
    }

    default boolean setStaticIpWithMask(String ip, String mask) {
        throw new UnsupportedOperationException("setStaticIpWithMask");
    }

    default boolean startScan() {
        throw new UnsupportedOperationException("startScan");
    }

    // ---- multi-station concurrency (MultiStaConcurrencyWifiManager) ----

    default boolean isReady() {
        throw new UnsupportedOperationException("isReady");
    }

    default boolean isSharedMode() {
        throw new UnsupportedOperationException("isSharedMode");
    }

    default boolean supportsMultiSta() {
        throw new UnsupportedOperationException("supportsMultiSta");
    }

    default boolean requestNetwork(String ssid, String password) {
        throw new UnsupportedOperationException("requestNetwork");
    }

    default boolean isSsidSupported(String ssid) {
        throw new UnsupportedOperationException("isSsidSupported");
    }

    default String getLocalAddress() {
        throw new UnsupportedOperationException("getLocalAddress");
    }

    default List getNetworkList() {
        throw new UnsupportedOperationException("getNetworkList");
    }

    default WifiConnectInfo.ConnectResult getConnectInfo(String ssid) {
        throw new UnsupportedOperationException("getConnectInfo");
    }

    default boolean acceptRoute(String route, String mask) {
        throw new UnsupportedOperationException("acceptRoute");
    }
}
