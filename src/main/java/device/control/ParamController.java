/*
 * Runs an alignment on a WaDevice. start writes a target value, an offset and four fixed values as
 * parameters, and requires the device to echo the target within 1.0. It then shows the read-back
 * and starts alignment in mode 2 when highSpeed is set, or 1 otherwise. Alignment messages then
 * complete or fail the run through BaseController's flags and watchdog. onCreate registers the
 * listener and resumes an open run when the device reports state 6.
 */
package device.control;

import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.sensor.message.AdasAlignMsg;
import controllers.SliderController;
import views.AlignListener;

import java.util.HashMap;
import java.util.Map;

public final class ParamController<T extends Device> extends BaseController<AlignListener, WaDevice<T>> implements SliderController {
    /**
     * Written under key 12 and checked on read-back. Set by setSpeed; 1111 by default.
     */
    public float targetValue;
    public float offset;
    /**
     * Set by setMuted and used only to pick the alignment mode in start.
     */
    public boolean highSpeed;

    @Override
    public final void setMuted(boolean muted) {
        this.highSpeed = muted;
        this.view.onHighSpeedChanged(this, muted);
    }

    public ParamController(WaDevice<T> target, AlignListener view) {
        super(target, view);
        this.targetValue = 1111.0f;
        this.offset = 0.0f;
        this.highSpeed = false;
    }

    @Override
    public final void start() {
        // There is no started check here, so calling start again reopens the run and replaces the
        // watchdog.
        try {
            if (target instanceof ExtendedDevice) {
                prepareStart();
                ExtendedDevice extended = (ExtendedDevice) target;
                try {
                    Map<Byte, Object> params = new HashMap<>();
                    params.put((byte) 12, Float.valueOf(this.targetValue));
                    params.put((byte) 11, Float.valueOf(this.offset));
                    params.put((byte) 16, -1.0f);
                    params.put((byte) 15, 0.2f);
                    params.put((byte) 14, 0.0f);
                    params.put((byte) 13, 50.0f);
                    // A write failure is swallowed; the read-back check below is what catches a
                    // device that did not take the values.
                    extended.setParams(params);
                } catch (Exception e) {
                }
                Map<Byte, Object> respMeasure = extended.getParams();
                // The device must echo back the requested target value
                if (Math.abs(((Float) respMeasure.get((byte) 12)).floatValue() - this.targetValue) > 1.0f) {
                    fail(ApiCode.NONE, BizCode.MEASURE_PARAM_ERROR);
                    return;
                }
                this.view.onParams(respMeasure);
                if (extended.startAlign(this.highSpeed ? 2 : 1)) {
                    return;
                }
                fail(ApiCode.NONE, BizCode.NONE);
            }
        } catch (Exception ex) {
            fail(ApiCode.parse(ex), BizCode.NONE);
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
    public final void setSpeed(float speed) {
        this.targetValue = speed;
    }

    @Override
    public final void setVolume(float volume) {
        this.offset = volume;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WaDevice.DeviceListener<T> listener = new WaDevice.DeviceListener<T>() {
            @Override
            public final void onAlignState(AdasAlignMsg msg) {
                if (ParamController.this.started && !ParamController.this.completed) {
                    ParamController.this.timeoutTimer.reset();
                    if (msg.isActive()) {
                        setCompletion2(true);
                    } else if (msg.state == 0) {
                        setError(ApiCode.NONE, BizCode.ALIGN);
                    }
                }
                // The second flag is true only when state is not 3 and stateCode is 33. Both flags
                // are sent on every message, whether or not a run is open.
                view.onAlignStatus(ParamController.this, msg.isActive(), msg.state != 3 && msg.stateCode == 33);
                view.onAlignState(msg);
            }

            @Override
            public final void onDeviceChanged(T device) {
                view.updateDevice(ParamController.this, target);
            }
        };
        target.addListener(listener);
        if (target instanceof ExtendedDevice) {
            byte code = ((ExtendedDevice) target).getState();
            // Codes 1 to 4 stop the run and report UNAVAILABLE, and 6 resumes an open run. Every
            // other code, 5 included, just stops.
            switch (code) {
                case 1:
                case 2:
                case 3:
                case 4:
                    setStarted2(false);
                    setError(ApiCode.NONE, BizCode.UNAVAILABLE);
                    break;
                case 5:
                default:
                    setStarted2(false);
                    break;
                case 6:
                    setStarted2(true);
                    setCompletion2(false);
                    break;
            }
        }
        view.updateDevice(this, target);
    }
}
