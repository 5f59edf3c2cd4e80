package wifi;

import android.content.Context;
import android.os.Handler;

import aidl.IdentifierBinder;

/**
 * Connection to the tablet maker's system service (second WiFi, voice assistant main app, device
 * identity). The service exists only on the maker's tablets; elsewhere bind fails and the binder
 * stays null.
 */
public final class WifiServiceManager {
    public final Context context;
    public IdentifierBinder service;

    public WifiServiceManager(Context context) {
        this.context = context;
    }

    /** Binds the service; the handler would receive the connection. False when not present. */
    public boolean bind(Handler handler) {
        return service != null;
    }

    public IdentifierBinder getService() {
        return service;
    }

    public IdentifierBinder getBinder() {
        return service;
    }
}
