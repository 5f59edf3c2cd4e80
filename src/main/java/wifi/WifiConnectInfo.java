package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.net.Socket;

/**
 * The tablet's second WiFi (the one joined to the connector) and the maker's system service
 * behind it. available / serviceAvailable: the service is there; enabled / connected: the second
 * WiFi is on and joined.
 */
public final class WifiConnectInfo {
    private static WifiConnectInfo instance;

    public final Context context;
    public final WifiServiceManager manager;
    public boolean available;
    public boolean serviceAvailable;
    public boolean enabled;
    public boolean connected;

    private WifiConnectInfo(Context context) {
        this.context = context;
        this.manager = new WifiServiceManager(context);
        this.available = manager.getService() != null;
        this.serviceAvailable = this.available;
        this.enabled = this.available;
        this.connected = false;
    }

    public static synchronized WifiConnectInfo getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new WifiConnectInfo(app != null ? app : context);
        }
        return instance;
    }

    public static WifiConnectInfo get(Context context) {
        return getInstance(context);
    }

    public WifiServiceManager getManager() {
        return manager;
    }

    public WifiServiceManager getConnection() {
        return manager;
    }

    public SocketBinder getBinder() {
        return new SocketBinder(context);
    }

    /** Binds sockets to the WiFi network, so connector traffic does not go out on mobile data. */
    public static final class SocketBinder {
        public final Context context;

        public SocketBinder(Context context) {
            this.context = context;
        }

        public boolean bind(Socket socket) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    try {
                        network.bindSocket(socket);
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    public static final class ConnectResult {
        public String ssid;
        public ConnectState state = ConnectState.NONE;
    }

    public enum ConnectState {
        NONE, CONNECTING, CONNECTED
    }
}
