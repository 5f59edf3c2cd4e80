package app.device;

/**
 * One unit of an ADAS calibration device (the WA939 frame has one, app.device.DeviceUnit).
 */
public interface Device {

    /** States a unit reports to its listeners besides its data. */
    enum State {
        OFFLINE
    }
}
