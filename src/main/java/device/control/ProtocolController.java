/*
 * Runs a calibration in a fixed mode on a WaDevice. It starts the calibration with StartTask and
 * stops it with StopTask, through BaseController's startWith and stopWith. Calibration messages
 * complete the run only when lrState and rrState are both 1, and fail it on a nonzero errorCode.
 * Errors also call stop.
 */
package device.control;

import alignment.message.CalibrationStateMsg;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import controllers.SwitchController;
import views.CalibStateListener;

public class ProtocolController<T extends Device> extends BaseController<CalibStateListener, WaDevice<T>> implements SwitchController {
    /**
     * Passed unchanged to startCalibration by StartTask.
     */
    public final byte mode;

    public ProtocolController(WaDevice<T> target, CalibStateListener view, byte mode) {
        super(target, view);
        this.mode = mode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WaDevice.DeviceListener<T> listener = new WaDevice.DeviceListener<T>() {
            @Override
            public final void onCalibrationState(CalibrationStateMsg msg) {
                if (started && !completed) {
                    timeoutTimer.reset();
                    if (msg.completion() && msg.lrState == 1 && msg.rrState == 1) {
                        setCompletion2(true);
                    } else if (msg.errorCode != 0) {
                        setError(ApiCode.NONE, BizCode.CALIB);
                    }
                }
                // Sent for any message that is complete or carries an error, even when no run is
                // open.
                if (msg.completion() || msg.errorCode != 0) {
                    // The result flag is true when either state is 0. For example, lrState 1 with
                    // rrState 0 gives true, and both at 1 gives false.
                    view.onCalibrationResult(ProtocolController.this, !(msg.lrState != 0 && msg.rrState != 0));
                }
                view.onCalibrationState(msg);
            }

            @Override
            public final void onDeviceChanged(T device) {
                view.updateDevice(ProtocolController.this, target);
            }
        };
        target.addListener(listener);
        if (target instanceof ExtendedDevice) {
            ExtendedDevice device = (ExtendedDevice) target;
            // State 1 means a calibration is already running on the device
            if (device.getState() != 1) {
                setStarted2(false);
            } else {
                setStarted2(true);
                setCompletion2(false);
            }
        }
        view.updateDevice(this, target);
    }

    @Override
    public final void setError(ApiCode code, BizCode biz) {
        super.setError(code, biz);
        stop();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Clearing started first lets startWith's guard pass, so setEnabled restarts a run already
        // in progress instead of being ignored.
        setStarted2(false);
        if (target instanceof ExtendedDevice) {
            ExtendedDevice device = (ExtendedDevice) target;
            // enabled becomes StartTask's reset flag, which selects the value 2 when true and 1
            // when false.
            startWith(new StartTask(this, device, enabled));
        }
    }

    @Override
    public final void stop() {
        if (target instanceof ExtendedDevice) {
            ExtendedDevice device = (ExtendedDevice) target;
            stopWith(new StopTask(this, device));
        }
    }
}
