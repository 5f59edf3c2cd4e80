package network;

import java.util.List;

/**
 * The tablet's Wi-Fi as the ADAS device sees it: the networks in reach and the one the tablet is
 * on (the device's access point carries the device's serial number as its SSID).
 */
public interface NetworkProvider {

    /** Scans and returns each SSID in reach once. */
    List<SavedNetwork> scanNetworks() throws InterruptedException;

    /** The network the tablet is connected to, or null. */
    SavedNetwork getConnectedWifi();

    void removeNetworkListener(NetworkListener listener);

    /** Told of the tablet's connection: onFailure with the SSID it is on, onComplete when it is on none. */
    interface NetworkListener {
        void onComplete();

        void onFailure(String ssid);
    }

    final class SavedNetwork {
        public final String ssid;

        public SavedNetwork(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SavedNetwork && java.util.Objects.equals(ssid, ((SavedNetwork) o).ssid);
        }

        @Override
        public int hashCode() {
            return ssid == null ? 0 : ssid.hashCode();
        }

        @Override
        public String toString() {
            return "SavedNetwork(ssid=" + ssid + ")";
        }
    }
}
