/*
 * Callable that starts a calibration on an ExtendedDevice with two fixed byte arguments and the
 * presenter's value, and returns the device's result to whoever runs the task.
 */
package device.control;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import app.device.ExtendedDevice;

public final class WifiInfoTask implements Callable {

    public final FloatValueController presenter;
    public final ExtendedDevice wifi;

    public WifiInfoTask(FloatValueController presenter, ExtendedDevice wifi) {
        this.presenter = presenter;
        this.wifi = wifi;
    }

    @Override
    public Object call() throws Exception {
        // The presenter's value is read when call runs, not when the task is built.
        return wifi.startCalibration((byte) 6, (byte) 2, presenter.value);
    }
}
