/*
 * Controls a target mounting step on a device. onCreate subscribes to device events and sets the
 * initial started and completed flags from the device state. start launches a connection check
 * through the base controller, and stop asks the device to stop measuring. Mounting messages count
 * only while the step is started and not yet completed. start and stop act only on an
 * ExtendedDevice.
 */
package device.control;

import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.sensor.message.AdasTargetMountingMsg;
import api.ApiCode;
import api.BizCode;
import controllers.WifiStateContract;
import views.ChatViewModel;

/**
 * Tracks the target mounting state of the device.
 */
public final class WifiStateController<T extends Device> extends BaseController<ChatViewModel, WaDevice<T>>
        implements WifiStateContract {

    public WifiStateController(WaDevice<T> target, ChatViewModel view) {
        super(target, view);
    }

    @Override public void onCreate() {
        super.onCreate();

        this.target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onDeviceChanged(T device) {
                view.showDevice(WifiStateController.this, target);
            }

            @Override
            public void onTargetMountingChanged(AdasTargetMountingMsg state) {
                if (started && !completed) {
                    // Any mounting message inside the active window resets the timeout, even one
                    // whose status neither completes nor fails the step.
                    timeoutTimer.reset();
                    byte status = state.state;
                    // Status 1 completes the step and 0 reports a mounting error; any other value
                    // only keeps the timer alive.
                    if (status == 1) {
                        setCompletion2(true);
                    } else if (status == 0) {
                        setError(ApiCode.NONE, BizCode.TARGET_MOUNTING);
                    }
                }
            }
        });

        if (target instanceof ExtendedDevice) {
            ExtendedDevice wifi = (ExtendedDevice) target;
            // Only a device state of 8 makes the step count as already started but not completed;
            // any other state leaves it not started.
            if (wifi.getState() != 8) {
                setStarted2(false);
            } else {
                setStarted2(true);
                setCompletion2(false);
            }
        }

        view.showDevice(this, target);
    }

    @Override
    public void start() {
        if (target instanceof ExtendedDevice) {
            ExtendedDevice extendedDevice = (ExtendedDevice) target;
            startWith(new ConnectionCheckTask(extendedDevice));
        }
    }

    @Override
    public void stop() {
        if (target instanceof ExtendedDevice) {
            ExtendedDevice wifi = (ExtendedDevice) target;
            // stopMeasure is passed as a method reference, so it runs only when stopWith invokes
            // it.
            stopWith(wifi::stopMeasure);
        }
    }
}
