/*
 * Runs a one-shot device reset and records the outcome through the base controller's started,
 * completion and error state. reset delegates to start, which sets started, asks an ExtendedDevice
 * to reset, and then calls setCompletion2(true) on a true result or setError with DEVICE_RESET on
 * false or an exception. Non-extended targets end with started set and no result.
 */
package device.control;

import views.ResetCallback;
import controllers.ResettableController;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;

public final class ResetController<T extends Device> extends BaseController<ResetCallback, WaDevice<T>> implements ResettableController {

    public ResetController(WaDevice<T> target, ResetCallback view) {
        super(target, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onDeviceChanged(T unit) {
                view.onBind(ResetController.this, target);
            }
        });
        // Begins not started, so the first reset passes the guard in start.
        setStarted2(false);
        view.onBind(this, target);
    }

    @Override
    public void reset() {
        start();
    }

    @Override
    public void start() {
        // Repeated calls while started do nothing.
        if (!started) {
            try {
                // The flags are set before the device call, so an immediate result below overrides
                // the pending state.
                setStarted2(true);
                setCompletion2(false);
                if (target instanceof ExtendedDevice) {
                    if (((ExtendedDevice) target).reset()) {
                        setCompletion2(true);
                    } else {
                        setError(ApiCode.NONE, BizCode.DEVICE_RESET);
                    }
                }
            } catch (Exception e) {
                setError(ApiCode.parse(e), BizCode.DEVICE_RESET);
            }
        }
    }
}
