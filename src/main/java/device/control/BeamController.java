/*
 * Drives a beam alignment run on a WaDevice. onCreate registers a listener and binds the view,
 * start writes default parameters and asks an ExtendedDevice to begin, and stop ends measurement.
 * Incoming AdasAlignMsg messages reset the timeout timer and settle the run only while started is
 * true and completed is false. Every message is still forwarded to the view. onCreate must run
 * before start so the listener is in place to see the device's replies.
 */
package device.control;

import views.BeamCallback;
import controllers.ChannelController;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.sensor.message.AdasAlignMsg;

import java.util.HashMap;
import java.util.Map;

public final class BeamController<T extends Device> extends BaseController<BeamCallback, WaDevice<T>> implements ChannelController {

    public BeamController(WaDevice<T> target, BeamCallback view) {
        super(target, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onAlignState(AdasAlignMsg msg) {
                // Messages that arrive outside an active run are still shown but cannot change its
                // outcome.
                if (started && !completed) {
                    timeoutTimer.reset();
                    // An active message calls setCompletion2(true) and a state of 0 raises
                    // BEAM_RESET. Any other inactive state only resets the timer and leaves the
                    // run open.
                    if (msg.isActive()) {
                        setCompletion2(true);
                    } else if (msg.state == 0) {
                        setError(ApiCode.NONE, BizCode.BEAM_RESET);
                    }
                }
                view.onBeamMsg(msg);
            }

            @Override
            public void onDeviceChanged(T unit) {
                view.onBind(BeamController.this, target);
            }
        });
        // Begins not started, so the guard in start lets the first call through.
        setStarted2(false);
        view.onBind(this, target);
    }

    @Override
    public void start() {
        if (!started) {
            try {
                // Non-extended targets skip everything, so start does nothing for them.
                if (target instanceof ExtendedDevice) {
                    prepareStart();
                    ExtendedDevice device = (ExtendedDevice) target;
                    // Failures while writing defaults are swallowed, so the read-back below still
                    // runs.
                    try {
                        // Write default parameters before reading them back
                        Map<Byte, Object> params = new HashMap<>();
                        params.put((byte) 5, 0.0F);
                        params.put((byte) 4, 0.05F);
                        params.put((byte) 7, 0.0F);
                        params.put((byte) 6, 0.05F);
                        device.setParams(params);
                    } catch (Exception ignore) {}
                    // Params are read back after the write, so the view receives the device's
                    // values rather than the map built above.
                    Map<Byte, Object> params = device.getParams();
                    view.onParamsReady(params);
                    // A false return from startAngle fails with no specific codes. An exception
                    // anywhere above, including from getParams, is mapped through ApiCode.parse.
                    if (!device.startAngle()) {
                        fail(ApiCode.NONE, BizCode.NONE);
                    }
                }
            } catch (Exception e) {
                fail(ApiCode.parse(e), BizCode.NONE);
            }
        }
    }

    @Override
    public void stop() {
        // Exceptions from stopMeasure are ignored, and the finally block clears started either way
        // so a later start is accepted.
        if (started) {
            try {
                target.stopMeasure();
            } catch (Exception ignore) {
            } finally {
                setStarted2(false);
            }
        }
    }
}
