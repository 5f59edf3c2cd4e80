package device.control;

import app.device.Device;
import app.device.WaDevice;
import controllers.StateObserver;
import views.ObserverList;

public final class StateBinder<T extends Device> implements StateObserver {
    public final WaDevice<T> device;
    public final ObserverList<StateObserver> observers;

    public StateBinder(final WaDevice<T> device, final ObserverList<StateObserver> observers) {
        this.device = device;
        this.observers = observers;
        // Connection changes and device changes trigger the same full refresh of the observers.
        device.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onConnectionChanged() {
                observers.updateDevice(StateBinder.this, device);
            }

            @Override
            public void onDeviceChanged(T t) {
                observers.updateDevice(StateBinder.this, device);
            }
        });
        // Pushes the current state once, so observers need not wait for the first change.
        observers.updateDevice(this, device);
    }
}
