package bluetooth;

import android.os.IBinder;

/** Client side of a RemoteBluetoothManager that lives in another process. */
public final class RemoteBluetoothManagerProxy implements RemoteBluetoothManager {
    public final IBinder remote;

    public RemoteBluetoothManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
