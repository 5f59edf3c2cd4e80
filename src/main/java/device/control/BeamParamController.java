/*
 * Runs a beam measurement on a WaDevice using two adjustable floats. It writes them as device
 * parameters, checks that the device echoes the first one within 1.0, passes the parameters to the
 * view and then sends a measure request whose reply must be accepted. Beam messages from the
 * device then complete or fail the run through BaseController's flags and watchdog. onCreate
 * registers the listener and resumes an open run when the device reports state 9.
 */
package device.control;

import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.DeviceUnit;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.protocol.resp.MeasureResp;
import app.sensor.message.AdasBeamMsg;
import controllers.GainController;
import device.protocol.request.MeasureReq;
import views.BeamListener;

import java.util.HashMap;
import java.util.Map;

public final class BeamParamController<T extends Device> extends BaseController<BeamListener, WaDevice<T>> implements GainController {
    /**
     * Written under parameter key 18 and compared with the read-back. Set by setPan; 1330 by
     * default.
     */
    public float targetValue;
    /**
     * Written under parameter key 17. Set by setGain; 20 by default.
     */
    public float offset;

    public BeamParamController(WaDevice<T> target, BeamListener view) {
        super(target, view);
        this.targetValue = 1330.0f;
        this.offset = 20.0f;
    }

    @Override
    public final void setPan(float pan) {
        this.targetValue = pan;
    }

    @Override
    public final void setGain(float gain) {
        this.offset = gain;
    }

    @Override
    public final void start() {
        if (!this.started) {
            try {
                if (target instanceof ExtendedDevice) {
                    prepareStart();
                    ExtendedDevice device = (ExtendedDevice) target;
                    try {
                        Map<Byte, Object> params = new HashMap<>();
                        params.put((byte) 18, Float.valueOf(this.targetValue));
                        params.put((byte) 17, Float.valueOf(this.offset));
                        device.setParams(params);
                    } catch (Exception e) {
                    }
                    Map<Byte, Object> respMeasure = device.getParams();
                    // For a target of 1330, a read-back of 1330.8 passes and 1331.5 fails. If key
                    // 18 is missing, the unboxing throws and the outer catch turns it into fail.
                    if (Math.abs(((Float) respMeasure.get((byte) 18)).floatValue() - this.targetValue) > 1.0f) {
                        fail(ApiCode.NONE, BizCode.MEASURE_PARAM_ERROR);
                        return;
                    }
                    this.view.onParams(respMeasure);
                    // Send a measure request and check the device's reply
                    DeviceUnit unit = device.unit;
                    // When applyMode returns false, no request is sent and the run fails below.
                    // Otherwise the raw reply bytes are wrapped in a MeasureResp and passed to
                    // acceptsReply.
                    boolean accepted = unit.applyMode() ? unit.acceptsReply(new MeasureResp(unit.channel.send(new MeasureReq((byte) 12, (byte) 0, 0)).getBytes())) : false;
                    if (accepted) {
                        // Success leaves the run open; completion arrives later through
                        // onBeamState.
                        return;
                    }
                    fail(ApiCode.NONE, BizCode.NONE);
                }
            } catch (Exception ex) {
                fail(ApiCode.parse(ex), BizCode.NONE);
            }
        }
    }

    @Override
    public final void stop() {
        if (this.started) {
            try {
                this.target.stopMeasure();
            } catch (Exception e) {
            } finally {
                setStarted2(false);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WaDevice.DeviceListener<T> listener = new WaDevice.DeviceListener<T>() {
            @Override
            public final void onBeamState(AdasBeamMsg msg) {
                if (started && !completed) {
                    timeoutTimer.reset();
                    // Only state 1 completes the run and state 0 fails it. Any other state keeps
                    // the run open, and the message still reaches the view.
                    boolean completed = msg.state == 1;
                    if (completed) {
                        setCompletion2(true);
                    } else if (msg.state == 0) {
                        setError(ApiCode.NONE, BizCode.BEAM);
                    }
                }
                view.onBeamState(msg);
            }

            @Override
            public final void onDeviceChanged(T d) {
                view.updateDevice(BeamParamController.this, target);
            }
        };
        target.addListener(listener);
        if (target instanceof ExtendedDevice) {
            byte code = ((ExtendedDevice) target).getState();
            if (code != 9) {
                setStarted2(false);
            } else {
                setStarted2(true);
                setCompletion2(false);
            }
        }
        view.updateDevice(this, target);
    }
}
