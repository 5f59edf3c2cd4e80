package adas.contract;

import app.device.WaDevice;
import views.UpgradeCallback;

/** Told whenever the state of the device an action watches changes (see adas.action.DeviceAction). */
public interface DeviceStateListener<A> extends UpgradeCallback<A> {

    void onDeviceStateChanged(A action, WaDevice<?> waDevice);
}
