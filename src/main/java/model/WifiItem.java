package model;

/** A Wi-Fi network in the device Wi-Fi list: its SSID and whether the device is on it. */
public final class WifiItem {
    public final String ssid;
    public final boolean connected;

    public WifiItem(String ssid, boolean connected) {
        this.ssid = ssid;
        this.connected = connected;
    }

    public WifiItem(String ssid) {
        this(ssid, false);
    }

    public String getSsid() {
        return ssid;
    }
}
