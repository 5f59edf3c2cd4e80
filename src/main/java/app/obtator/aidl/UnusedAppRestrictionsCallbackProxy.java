/*
 * Wraps a binder as a callback object; asBinder hands the same binder back unchanged.
 */
package app.obtator.aidl;

import android.os.IBinder;

public final class UnusedAppRestrictionsCallbackProxy implements UnusedAppRestrictionsBackportCallback {
  public IBinder remote;

  public UnusedAppRestrictionsCallbackProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }
}
