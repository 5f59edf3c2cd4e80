/*
 * Runs a rolling step on a WaDevice through startRolling and stopRolling, using BaseController for
 * its flags and watchdog. During a run, a calibration message only tells the view that calibration
 * finished, while a completed rolling message both notifies the view and completes the run.
 * Calibration error codes and rolling state code 3 fail the run, and any error also calls stop.
 */
package device.control;

import alignment.message.CalibrationStateMsg;
import alignment.message.RollingStateMsg;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import controllers.SessionController;
import views.RollingListener;

public final class StatusController<T extends Device> extends BaseController<RollingListener, WaDevice<T>> implements SessionController {

    public StatusController(WaDevice<T> target, RollingListener view) {
        super(target, view);
    }

    @Override
    public final void start() {
        // The method references run inside startWith, which handles the started guard, false
        // results and exceptions.
        startWith(target::startRolling);
    }

    @Override
    public final void stop() {
        stopWith(target::stopRolling);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WaDevice.DeviceListener<T> listener = new WaDevice.DeviceListener<T>() {
            @Override
            public final void onCalibrationState(CalibrationStateMsg msg) {
                if (started && !completed) {
                    timeoutTimer.reset();
                    if (msg.completion()) {
                        // Calibration completion does not set completed, so the run stays open
                        // until rolling finishes.
                        view.onCalibrated(StatusController.this);
                    } else if (msg.errorCode != 0) {
                        setError(ApiCode.NONE, BizCode.CALIB);
                    }
                }
            }

            @Override
            public final void onRollingState(RollingStateMsg msg) {
                // Rolling messages reach the view only while started, unlike the other
                // controllers, which forward their messages every time.
                if (started) {
                    if (!completed) {
                        timeoutTimer.reset();
                        if (msg.completion()) {
                            view.onRollingCompleted(StatusController.this);
                            setCompletion2(true);
                        } else if (msg.getStateCode() == 3) {
                            setError(ApiCode.NONE, BizCode.ROLLING);
                        }
                    }
                    view.onRollingState(msg);
                }
            }

            @Override
            public final void onDeviceChanged(T device) {
                view.updateDevice(StatusController.this, target);
            }
        };
        target.addListener(listener);
        if (target instanceof ExtendedDevice) {
            ExtendedDevice device = (ExtendedDevice) target;
            // Sync with the step the device currently reports
            byte state = device.getState();
            // Code 2 resumes an open run, and 3 and 4 report UNAVAILABLE. Codes 5 to 9 mark the
            // step complete without changing started, which fires onCompleted and cancels the
            // watchdog. Any other code stops.
            switch (state) {
                case 2:
                    setStarted2(true);
                    setCompletion2(false);
                    break;
                case 3:
                case 4:
                    setStarted2(false);
                    setError(ApiCode.NONE, BizCode.UNAVAILABLE);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    setCompletion2(true);
                    break;
                default:
                    setStarted2(false);
                    break;
            }
        }
        view.updateDevice(this, target);
    }

    @Override
    public final void setError(ApiCode code, BizCode biz) {
        super.setError(code, biz);
        stop();
    }
}
