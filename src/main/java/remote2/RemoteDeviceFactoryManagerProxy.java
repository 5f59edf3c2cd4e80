/*
 * Client side of the device factory service. Each method writes the interface token and its
 * arguments into a fresh request parcel, sends it to the remote binder under a fixed transaction
 * code, rethrows any exception the service reported, and then reads the reply. Booleans travel as
 * ints, 1 or 0. Both parcels go back to the pool in a finally block, so they are returned even
 * when the transaction throws.
 */
package remote2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import bluetooth.RemoteBluetoothManager;
import bluetooth.RemoteBluetoothManagerProxy;

public final class RemoteDeviceFactoryManagerProxy
        implements RemoteDeviceFactoryManager {
    /**
     * The service's binder, held as given; every call goes through it, and asBinder returns it.
     */
    public android.os.IBinder remote;

    public RemoteDeviceFactoryManagerProxy(android.os.IBinder obj) {
        remote = obj;
    }

    @Override
    public final android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public final RemoteBluetoothManager getRemoteBluetoothManager(java.lang.String s, boolean bluetoothEnabled,
            RemoteDeviceFactoryCallback remotedevicefactorycallback)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        Object obj;
        try {
            // The write order here (token, string, flag, callback) must match what the service
            // reads for code 1.
            parcel.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            parcel.writeString(s);
            parcel.writeInt(bluetoothEnabled ? 1 : 0);
            parcel.writeStrongInterface(remotedevicefactorycallback);
            // Flags 0 make the call wait for the reply; readException then rethrows anything the
            // service reported before the reply is read.
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            android.os.IBinder ibinder = parcel1.readStrongBinder();
            // A null binder yields null; a binder living in this process yields its local object,
            // and anything else is wrapped in a RemoteBluetoothManagerProxy.
            if (ibinder == null)
                obj = null;
            else {
                IInterface iinterface = ibinder.queryLocalInterface("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                if (iinterface != null && iinterface instanceof RemoteBluetoothManager)
                    obj = iinterface;
                else
                    obj = new RemoteBluetoothManagerProxy(ibinder);
            }
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return (RemoteBluetoothManager) obj;
    }

    @Override
    public final void release() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            // Code 6, with no arguments and no result beyond a possible exception.
            remote.transact(6, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final int getStatus() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        int status;
        try {
            parcel.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
            // The status int is read only after readException, so a reported failure never turns
            // into a status value.
            status = parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return status;
    }

    @Override
    public final void setConfig(String s, boolean statusFilterEnabled, boolean fuzzyMatchEnabled)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            parcel.writeString(s);
            parcel.writeInt(statusFilterEnabled ? 1 : 0);
            parcel.writeInt(fuzzyMatchEnabled ? 1 : 0);
            // Code 2; the two flags follow the string in parameter order, 1 for true and 0 for
            // false.
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final boolean bindCallback(String s, String s1,
            RemoteNetworkCallback remotenetworkcallback)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        boolean success;
        try {
            parcel.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            parcel.writeString(s);
            parcel.writeString(s1);
            parcel.writeStrongInterface(remotenetworkcallback);
            // Code 7 for binding; the reply int is nonzero on success.
            remote.transact(7, parcel, parcel1, 0);
            parcel1.readException();
            success = parcel1.readInt() != 0;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return success;
    }

    @Override
    public final boolean unbindCallback(String s, String s1,
            RemoteNetworkCallback remotenetworkcallback)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        boolean success;
        try {
            parcel.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            parcel.writeString(s);
            parcel.writeString(s1);
            parcel.writeStrongInterface(remotenetworkcallback);
            // Code 5 for unbinding uses the same layout as bindCallback, so only the code tells
            // the service which action to take.
            remote.transact(5, parcel, parcel1, 0);
            parcel1.readException();
            success = parcel1.readInt() != 0;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
        return success;
    }
}
