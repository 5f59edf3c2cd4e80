package actions;

import adas.action.DeviceAction;
import adas.contract.DeviceStateListener;
import app.device.Device;
import app.device.WaDevice;

/**
 * Reports the device's state to the listener on each change of its units or their connection,
 * from onCreate on, and once more on each execute.
 */
public final class DeviceActionImpl<T extends Device> implements DeviceAction {
    public final WaDevice<T> device;
    public final DeviceStateListener<DeviceAction> listener;

    public DeviceActionImpl(WaDevice<T> device, DeviceStateListener<DeviceAction> listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        device.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onDeviceChanged(T unit) {
                listener.onDeviceStateChanged(DeviceActionImpl.this, device);
            }

            @Override
            public void onConnectionChanged() {
                listener.onDeviceStateChanged(DeviceActionImpl.this, device);
            }
        });
    }

    @Override
    public void execute(WaDevice<?> device) {
        listener.onDeviceStateChanged(this, device);
    }
}
