/*
 * Binder-side receiver for the device factory's callback: transaction code 1 carries a string that
 * is handed to the owner of the concrete stub, which must also be a CallbackOwner.
 */
package remote2;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import app.device2.CallbackOwner;

public interface RemoteDeviceFactoryCallback
        extends IInterface {

	public static abstract class RemoteDeviceFactoryCallbackStub extends Binder implements
	        RemoteDeviceFactoryCallback {
	
	    @Override
	    public final android.os.IBinder asBinder() {
	        return this;
	    }
	
	    @Override
	    public final boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel1, int j)
	            throws RemoteException {
	        // Only codes 1 through 0xffffff must carry this interface token; code 1598968902
	        // answers with the descriptor, and any other code goes to Binder.
	        if (i >= 1 && i <= 0xffffff)
	            parcel.enforceInterface("com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack");
	        switch (i) {
	        default:
	            return super.onTransact(i, parcel, parcel1, j);
	
	        case 1598968902:
	            parcel1.writeString("com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack");
	            return true;
	
	        case 1: // '\001'
	            java.lang.String s = parcel.readString();
	            ((CallbackOwner)this).owner.y(s);
	            parcel1.writeNoException();
	            break;
	        }
	        return true;
	    }
	    
	    public RemoteDeviceFactoryCallbackStub() {
	        // Registering the descriptor lets same-process callers get this object back from
	        // queryLocalInterface.
	        attachInterface(this, "com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack");
	    }
	}
}
