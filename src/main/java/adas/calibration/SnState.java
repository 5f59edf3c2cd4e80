package adas.calibration;

import app.device.DeviceModel;

/** One device row of the serial list: its serial, model, whether it is in reach and whether it is activated. */
public final class SnState {
    public final String sn;
    public final DeviceModel deviceModel;
    public final boolean online;
    public final boolean activate;

    public SnState(String sn, DeviceModel deviceModel, boolean online, boolean activate) {
        this.sn = sn;
        this.deviceModel = deviceModel;
        this.online = online;
        this.activate = activate;
    }

    @Override
    public String toString() {
        return "SnState(sn=" + sn + ", deviceModel=" + deviceModel + ", online=" + online + ", activate=" + activate + ")";
    }
}
