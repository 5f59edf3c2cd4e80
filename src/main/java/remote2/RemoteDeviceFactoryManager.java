/*
 * Remote contract of the device factory service; RemoteDeviceFactoryManagerProxy implements it by
 * sending each method as its own Binder transaction, so every call may throw RemoteException.
 */
package remote2;

import android.os.IInterface;
import android.os.RemoteException;

import bluetooth.RemoteBluetoothManager;

public interface RemoteDeviceFactoryManager
        extends IInterface {

    /**
     * Returns a Bluetooth manager handle, or null when the service sends back no binder; the
     * callback travels as a binder.
     */
    RemoteBluetoothManager getRemoteBluetoothManager(String s, boolean statusFilterEnabled, RemoteDeviceFactoryCallback callback)
            throws RemoteException;

    void release()
            throws RemoteException;

    int getStatus()
            throws RemoteException;

    void setConfig(String s, boolean statusFilterEnabled, boolean fuzzyMatchEnabled)
            throws RemoteException;

    boolean bindCallback(String s, String s1, RemoteNetworkCallback remotenetworkcallback)
            throws RemoteException;

    boolean unbindCallback(String s, String s1, RemoteNetworkCallback remotenetworkcallback)
            throws RemoteException;
}
