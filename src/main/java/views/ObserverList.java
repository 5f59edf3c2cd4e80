package views;

import app.device.WaDevice;

/** Told by an observer each time the device it watches changes. */
public interface ObserverList<T> {

    void updateDevice(T observer, WaDevice<?> device);
}
