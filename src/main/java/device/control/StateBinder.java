/*
 * Forwards every connection change or device change on a WaDevice to a DeviceStateListener,
 * passing itself as the action. The listener is registered in the constructor. One notification is
 * also sent there at once, so observers see the current state without waiting for a change.
 */
package device.control;

import app.device.Device;
import app.device.WaDevice;
import adas.action.DeviceAction;
import adas.contract.DeviceStateListener;

public final class StateBinder<T extends Device> implements DeviceAction {
    public final WaDevice<T> device;
    public final DeviceStateListener<DeviceAction> observers;

    public StateBinder(final WaDevice<T> device, final DeviceStateListener<DeviceAction> observers) {
        this.device = device;
        this.observers = observers;
        device.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onConnectionChanged() {
                observers.onDeviceStateChanged(StateBinder.this, device);
            }

            @Override
            public void onDeviceChanged(T t) {
                observers.onDeviceStateChanged(StateBinder.this, device);
            }
        });
        observers.onDeviceStateChanged(this, device);
    }

    @Override
    public void execute(WaDevice<?> device) {
        // Reports whichever device is passed in, which need not be the bound one.
        observers.onDeviceStateChanged(this, device);
    }
}
