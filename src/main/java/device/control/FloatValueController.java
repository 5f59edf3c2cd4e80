/*
 * Runs a calibration on a WaDevice by passing a WifiInfoTask to startWith, and completes or fails
 * the run from calibration-state messages. Between runs it stores a Float from setProgress and
 * shows it in the view.
 */
package device.control;

import alignment.message.CalibrationStateMsg;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import controllers.ProgressController;
import views.FlashUpgradeFragment;

public final class FloatValueController<T extends Device> extends BaseController<FlashUpgradeFragment, WaDevice<T>> implements ProgressController {
    public Float value;

    public FloatValueController(WaDevice<T> target, FlashUpgradeFragment view) {
        super(target, view);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WaDevice.DeviceListener<T> listener = new WaDevice.DeviceListener<T>() {
            @Override
            public final void onCalibrationState(CalibrationStateMsg msg) {
                if (started && !completed) {
                    timeoutTimer.reset();
                    // A message that is neither complete nor carries an error code only restarts
                    // the watchdog.
                    if (msg.completion()) {
                        setCompletion2(true);
                    } else if (msg.errorCode != 0) {
                        setError(ApiCode.NONE, BizCode.CALIB);
                    }
                }
            }

            @Override
            public final void onDeviceChanged(T device) {
                view.updateDevice(FloatValueController.this, target);
            }
        };
        target.addListener(listener);
        // Unlike the other controllers, this one always begins stopped, whatever state the device
        // reports.
        setStarted2(false);
        view.updateDevice(this, target);
    }

    @Override
    public final void start() {
        if (target instanceof ExtendedDevice) {
            ExtendedDevice device = (ExtendedDevice) target;
            // startWith supplies the guard against a second start, so this method has none of its
            // own.
            startWith(new WifiInfoTask(this, device));
        }
    }

    @Override
    public final void setProgress(Float flValue) {
        // Values that arrive during a run are dropped, not queued.
        if (!started) {
            this.value = flValue;
            view.showProgress(this, flValue);
        }
    }
}
