package adas.action;

import app.device.WaDevice;

/**
 * Watches a device and reports its state to a DeviceStateListener (device.control.StateBinder);
 * execute reports it once more.
 */
public interface DeviceAction {

    void execute(WaDevice<?> device);
}
