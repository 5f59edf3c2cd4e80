/*
 * Drives one angle run on a WaDevice. start writes fixed parameters, reads them back for the view
 * and asks the device to start. Device messages then decide whether the run completes or fails.
 * Every outcome goes through BaseController's setStarted2, setCompletion2, fail or setError, which
 * own the started and completed flags and the watchdog timer. onCreate should run before start, so
 * the listener is registered and the flags match the device's current state.
 */
package device.control;

import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.sensor.message.AdasAlignMsg;
import controllers.ToggleController;
import views.AngleListener;

import java.util.HashMap;
import java.util.Map;

public final class AngleController<T extends Device> extends BaseController<AngleListener, WaDevice<T>> implements ToggleController {

    public AngleController(WaDevice<T> target, AngleListener view) {
        super(target, view);
    }

    @Override
    public final void start() {
        // A second start while running is ignored. Only ExtendedDevice targets do anything; any
        // other target leaves the controller untouched.
        if (!this.started) {
            try {
                if (target instanceof ExtendedDevice) {
                    // Marking started before the device calls arms the 60 second watchdog and lets
                    // fail reverse the flags if anything below goes wrong.
                    prepareStart();
                    ExtendedDevice device = (ExtendedDevice) target;
                    try {
                        Map<Byte, Object> params = new HashMap<>();
                        params.put((byte) 5, 0.0f);
                        params.put((byte) 4, 0.05f);
                        params.put((byte) 7, 0.0f);
                        params.put((byte) 6, 0.05f);
                        // A failure to write these values is swallowed; the read-back below still
                        // runs and shows the view what the device actually holds.
                        device.setParams(params);
                    } catch (Exception e) {
                    }
                    Map<Byte, Object> respMeasure = device.getParams();
                    view.onParams(respMeasure);
                    if (!device.startAngle()) {
                        fail(ApiCode.NONE, BizCode.NONE);
                    }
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
            public final void onAlignState(AdasAlignMsg msg) {
                // Messages count only while a run is open. Each one restarts the watchdog, so the
                // timeout fires only after 60 seconds without a message.
                if (started && !completed) {
                    timeoutTimer.reset();
                    if (msg.isActive()) {
                        setCompletion2(true);
                    } else if (msg.state == 0) {
                        setError(ApiCode.NONE, BizCode.ANGLE);
                    }
                }
                view.onAngleState(msg);
            }

            @Override
            public final void onDeviceChanged(T device) {
                view.updateDevice(AngleController.this, target);
            }
        };
        target.addListener(listener);
        if (target instanceof ExtendedDevice) {
            byte code = ((ExtendedDevice) target).getState();
            // Codes 1 to 4 stop the run and report UNAVAILABLE, and 7 resumes an open run. Every
            // other code, 5 included, just stops. Placing default before case 7 does not change
            // this, because Java matches 7 explicitly.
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
                case 7:
                    setStarted2(true);
                    setCompletion2(false);
                    break;
            }
        }
        view.updateDevice(this, target);
    }
}
