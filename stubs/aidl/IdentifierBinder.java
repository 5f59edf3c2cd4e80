package aidl;

import android.content.ComponentName;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the tablet maker's system service (second WiFi and device
 * identity). Only the members the app calls; no host other than the maker's tablets has it.
 */
public interface IdentifierBinder {
    String getIccid() throws RemoteException;

    String getImei() throws RemoteException;

    String getWifiMacAddress() throws RemoteException;

    String getDeviceSn() throws RemoteException;

    boolean setMainApp(ComponentName componentName) throws RemoteException;
}
