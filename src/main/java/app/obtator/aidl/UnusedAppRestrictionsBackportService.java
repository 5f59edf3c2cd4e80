/*
 * Receives binder calls for a service interface and turns a call that carries a callback into a
 * local method call. Stub registers itself under DESCRIPTOR so the binder can answer interface
 * queries. onTransact checks the interface token on user call codes and answers the descriptor
 * query. For code 1 it reads a binder, wraps it as a callback, and calls onCallbackReceived when
 * one was sent. Subclasses supply onCallbackReceived, which receives no arguments.
 */
package app.obtator.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsBackportService extends IInterface {

  String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$','.');

  /** Invoked by the stub when transaction 1 carries a non-null callback. */
  void onCallbackReceived();

  public static abstract class Stub extends Binder implements UnusedAppRestrictionsBackportService {

    public Stub() {
      // attachInterface lets queryLocalInterface on this binder return this object for callers in
      // the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
      return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes outside the user call range, such as the interface query, carry no token, so the
      // check is skipped for them.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) { data.enforceInterface(DESCRIPTOR); }
      switch(code){
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case 1: {
          UnusedAppRestrictionsBackportCallback unusedAppRestrictionsBackportCallback = null;
          IBinder unusedAppRestrictionsBackportCallbackBinder = data.readStrongBinder();
          if(unusedAppRestrictionsBackportCallbackBinder != null) {
            IInterface unusedAppRestrictionsBackportCallbackIInterface = unusedAppRestrictionsBackportCallbackBinder.queryLocalInterface(UnusedAppRestrictionsBackportCallback.DESCRIPTOR);
            if(unusedAppRestrictionsBackportCallbackIInterface != null && unusedAppRestrictionsBackportCallbackIInterface instanceof UnusedAppRestrictionsBackportCallback) {
              unusedAppRestrictionsBackportCallback = (UnusedAppRestrictionsBackportCallback)unusedAppRestrictionsBackportCallbackIInterface;
            } else {
              // When the binder has no matching local object, it is wrapped in a proxy that only
              // holds the raw binder.
              unusedAppRestrictionsBackportCallback = new UnusedAppRestrictionsCallbackProxy(unusedAppRestrictionsBackportCallbackBinder);
            }
          }
          if(unusedAppRestrictionsBackportCallback != null) {
            onCallbackReceived();
          }
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

  }

}
