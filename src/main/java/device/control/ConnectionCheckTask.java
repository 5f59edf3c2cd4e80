/*
 * Checks a device link by sending one measure request over the device unit's channel and asking
 * the unit whether the reply is acceptable; it is packaged as a Callable that a controller can
 * run.
 */
package device.control;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import app.device.DeviceUnit;
import app.device.ExtendedDevice;
import app.protocol.resp.MeasureResp;
import device.protocol.request.MeasureReq;

public final class ConnectionCheckTask implements Callable {

    public final ExtendedDevice connection;

    public ConnectionCheckTask(ExtendedDevice connection) {
        this.connection = connection;
    }

    @Override
    public Object call() throws IOException, InterruptedException, ParseException, TimeoutException {
        DeviceUnit unit = connection.unit;
        // A disconnected unit returns false without sending anything; send, parse and timeout
        // failures propagate to whoever calls call.
        return unit.connected
                ? unit.acceptsReply(new MeasureResp(unit.channel.send(new MeasureReq((byte) 11, (byte) 0, 1000000)).getBytes()))
                : false;
    }
}
