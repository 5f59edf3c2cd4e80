// Stand-in for the tablet maker's second-WiFi system service (present only on the maker's
// tablets, not served): there is no such service on a host, so getInstance() returns null.
package com.renvenix.second.wifi;

import android.os.RemoteException;

public final class SecondWifiManager {
    private SecondWifiManager() {
    }

    public static SecondWifiManager getInstance() {
        return null;
    }

    public void openDebug(boolean debug) throws RemoteException {
    }

    public int getInternalReleaseVersionCode() throws RemoteException {
        return 0;
    }

    public boolean setWifiEnabled(boolean enabled) throws RemoteException {
        return false;
    }

    public boolean getWifiEnabled() throws RemoteException {
        return false;
    }

    public String doCustomSupplicantCommand(String command) throws RemoteException {
        return "FAIL";
    }

    public String getCurrentState(String iface) throws RemoteException {
        return "";
    }
}
