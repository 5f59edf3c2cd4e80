/*
 * Adapts a ProtocolController's calibration start into a Callable for startWith. It calls
 * startCalibration with the controller's mode, 2 when reset is set or 1 otherwise, and 0.0. It
 * returns the device's answer, which startWith unboxes as a Boolean to decide success.
 */
package device.control;

import app.device.ExtendedDevice;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class StartTask implements Callable {
    public final ProtocolController controller;
    public final ExtendedDevice device;
    public final boolean reset;

    public StartTask(ProtocolController controller, ExtendedDevice device, boolean reset) {
        this.controller = controller;
        this.device = device;
        this.reset = reset;
    }

    @Override
    public final Object call() throws Exception {
        return this.device.startCalibration(this.controller.mode, this.reset ? (byte) 2 : (byte) 1, 0.0F);
    }
}
