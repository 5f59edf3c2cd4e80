/*
 * Wraps the device unit's applyMode call as a Callable for ProtocolController's stopWith. Its
 * result is the stop outcome, and a false result is only logged there.
 */
package device.control;

import app.device.ExtendedDevice;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class StopTask implements Callable {
    public final ProtocolController controller;
    public final ExtendedDevice device;

    public StopTask(ProtocolController controller, ExtendedDevice device) {
        this.controller = controller;
        this.device = device;
    }

    @Override
    public final Object call() throws IOException, InterruptedException, ParseException, TimeoutException {
        return this.device.unit.applyMode();
    }
}
