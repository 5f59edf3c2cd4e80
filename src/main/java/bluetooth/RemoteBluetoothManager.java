package bluetooth;

import android.os.IInterface;

/**
 * The Bluetooth manager of the remote device factory (remote2.RemoteDeviceFactoryManager
 * .getRemoteBluetoothManager), a Binder interface; RemoteBluetoothManagerProxy is its client side.
 */
public interface RemoteBluetoothManager extends IInterface {
    String DESCRIPTOR = "com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager";
}
