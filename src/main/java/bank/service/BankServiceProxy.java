/*
 * Client side of a binder interface. Each call writes the shared interface descriptor and its
 * arguments into a pooled request Parcel, sends it through remote.transact with a fixed
 * transaction code, and rethrows any exception the service wrote into the reply before reading the
 * result. The binder given to the constructor is the only state, and asBinder returns it. Both
 * parcels are recycled in finally, so they return to the pool whether the call returns or throws.
 */
package bank.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 银行Service代理
 *
 */
public final class BankServiceProxy implements BankService {
    /**
     * Must be non-null before any call, because each method dereferences it without a check.
     */
    public IBinder remote;

    /**
     * 构造方法
     * @param paramIBinder paramIBinder
     */
    public BankServiceProxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final boolean verifyToken(String paramString) throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
            // The descriptor is written first so the receiving side can reject a parcel meant for
            // another interface; it must match the one the service expects.
            localParcel1.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
            localParcel1.writeString(paramString);
            // Flags 0 make the call synchronous, so this blocks until the reply parcel is filled.
            this.remote.transact(8, localParcel1, localParcel2, 0);
            // Must come before reading the result because it throws any exception the service
            // recorded; a non-zero int then becomes true.
            localParcel2.readException();
            int i = localParcel2.readInt();
            boolean bool = i != 0;
            return bool;
        } finally {
            localParcel2.recycle();
            localParcel1.recycle();
        }
    }

    @Override
    public final byte[] processBytes(byte[] paramArrayOfByte) throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
            localParcel1.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
            localParcel1.writeByteArray(paramArrayOfByte);
            this.remote.transact(2, localParcel1, localParcel2, 0);
            localParcel2.readException();
            return localParcel2.createByteArray();
        } finally {
            localParcel2.recycle();
            localParcel1.recycle();
        }
    }

    @Override
    public final byte[] encryptWithKey(byte[] paramArrayOfByte, String paramString) throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
            localParcel1.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
            localParcel1.writeByteArray(paramArrayOfByte);
            localParcel1.writeString(paramString);
            // The byte array is written before the string, and the service must read them in that
            // order.
            this.remote.transact(7, localParcel1, localParcel2, 0);
            localParcel2.readException();
            return localParcel2.createByteArray();
        } finally {
            localParcel2.recycle();
            localParcel1.recycle();
        }
    }

    @Override
    public final boolean checkConnection() throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
            localParcel1.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
            this.remote.transact(4, localParcel1, localParcel2, 0);
            localParcel2.readException();
            int i = localParcel2.readInt();
            boolean bool = i != 0;
            return bool;
        } finally {
            localParcel2.recycle();
            localParcel1.recycle();
        }
    }
}
