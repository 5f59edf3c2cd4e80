/*
 * Connects a WaDevice to a CalibStepListener without sending any device commands. start reports
 * completion at once, setLevel forwards the byte to the view, and device changes refresh the view.
 */
package device.control;

import app.device.Device;
import app.device.WaDevice;
import controllers.VolumeController;
import views.CalibStepListener;

public final class ModeController<T extends Device> extends BaseController<CalibStepListener, WaDevice<T>> implements VolumeController {

    public ModeController(WaDevice<T> device, CalibStepListener view) {
        super(device, view);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WaDevice.DeviceListener<T> listener = new WaDevice.DeviceListener<T>() {
            @Override
            public final void onDeviceChanged(T device) {
                view.updateDevice(ModeController.this, target);
            }
        };
        target.addListener(listener);
        // The view is told the step is stopped without the started flag being touched.
        view.onStopped(this);
        view.updateDevice(this, target);
    }

    @Override
    public final void start() {
        view.onCompleted(this);
    }

    @Override
    public final void setLevel(byte value) {
        view.onLevelChanged(this, value);
    }
}
