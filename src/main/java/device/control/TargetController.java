/*
 * Moves the alignment target to a chosen level on an ExtendedDevice and follows the result through
 * AdasTargetMsg messages. setPosition stores the level for the next start. onCreate registers the
 * listener and sets started and completion from the device's current state code. start sends the
 * level, and stop ends measurement.
 */
package device.control;

import views.TargetCallback;
import controllers.PositionController;
import api.ApiCode;
import api.BizCode;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.sensor.message.AdasTargetMsg;

public final class TargetController<T extends Device> extends BaseController<TargetCallback, WaDevice<T>> implements PositionController {

    /**
     * Defaults to 3 until setPosition is called; each start reads it afresh.
     */
    public int level = 3;

    public TargetController(WaDevice<T> target, TargetCallback view) {
        super(target, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onTargetMsg(AdasTargetMsg msg) {
                if (started && !completed) {
                    timeoutTimer.reset();
                    byte state = msg.state;
                    // State 1 completes and state 0 raises TARGET; other states only reset the
                    // timer.
                    if (state == 1) {
                        setCompletion2(true);
                    } else if (state == 0) {
                        setError(ApiCode.NONE, BizCode.TARGET);
                    }
                }
                view.onTargetMsg(msg);
            }

            @Override
            public void onDeviceChanged(T unit) {
                view.onBind(TargetController.this, target);
            }
        });
        // The device state read at creation picks the initial flags: 3 and 4 give an UNAVAILABLE
        // error, 5 is running, 6 to 9 are complete, and anything else is idle. Non-extended
        // targets keep the base defaults.
        if (target instanceof ExtendedDevice) {
            int deviceState = ((ExtendedDevice) target).getState();
            switch (deviceState) {
                case 3:
                case 4:
                    setStarted2(false);
                    setError(ApiCode.NONE, BizCode.UNAVAILABLE);
                    break;
                case 5:
                    setStarted2(true);
                    setCompletion2(false);
                    break;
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
        view.onBind(this, target);
    }

    @Override
    public void setPosition(int position) {
        this.level = position;
        view.onPositionChanged(this, position);
    }

    @Override
    public void start() {
        // There is no started guard here, so each call resends the current level.
        try {
            if (target instanceof ExtendedDevice) {
                prepareStart();
                // A false return from setTargetPosition fails with no specific codes; exceptions
                // are parsed through ApiCode.parse.
                if (!((ExtendedDevice) target).setTargetPosition(level)) {
                    fail(ApiCode.NONE, BizCode.NONE);
                }
            }
        } catch (Exception e) {
            fail(ApiCode.parse(e), BizCode.NONE);
        }
    }

    @Override
    public void stop() {
        // started is cleared in finally even if stopMeasure throws.
        if (started) {
            try {
                target.stopMeasure();
            } catch (Exception ignore) {
            } finally {
                setStarted2(false);
            }
        }
    }
}
