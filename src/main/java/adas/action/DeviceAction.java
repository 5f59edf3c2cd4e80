package adas.action;

import adas.contract.DeviceStateListener;
import app.device.WaDevice;
import controllers.Presenter;

/** Watches a device and reports its state to a DeviceStateListener; execute reports it at once. */
public interface DeviceAction extends Presenter<DeviceStateListener<DeviceAction>> {

    void execute(WaDevice<?> device);
}
