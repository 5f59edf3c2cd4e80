/*
 * Forwards calibration state messages from the device to the view once onCreate has registered its
 * listener; it reacts to no other device events and keeps no state of its own.
 */
package device.control;

import app.device.Device;
import app.device.WaDevice;
import alignment.message.CalibrationStateMsg;
import controllers.TargetStateEvent;
import views.TargetService;

public final class WifiScanController<T extends Device> extends BaseController<TargetService, WaDevice<T>> implements TargetStateEvent {

    public WifiScanController(WaDevice<T> target, TargetService view) {
        super(target, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onCalibrationState(CalibrationStateMsg msg) {
                view.updateState(msg);
            }
        });
    }
}
