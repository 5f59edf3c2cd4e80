/*
 * Sends a single-byte command to an ExtendedDevice for each playback action and forwards reset to
 * the device. The constructor casts the target and registers a listener that rebinds the view on
 * any unit change, so the target must be an ExtendedDevice or construction throws. onCreate then
 * binds the view once.
 */
package device.control;

import views.CommandCallback;
import controllers.PlaybackController;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;

/*
 * Sends remote commands to the device
 */
public final class RemoteControlController<T extends Device> extends BaseController<CommandCallback, WaDevice<T>> implements PlaybackController {
    /**
     * The same object as target, kept as ExtendedDevice so each command needs no cast.
     */
    public final ExtendedDevice device;

    public RemoteControlController(WaDevice<T> target, CommandCallback view) {
        super(target, view);
        device = (ExtendedDevice) target;
        this.target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onDeviceChanged(T unit) {
                RemoteControlController.this.view.onBind(RemoteControlController.this, RemoteControlController.this.target);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        view.onBind(this, target);
    }

    @Override
    public void prepare() {
        // Each action discards any exception, so callers get no result from it.
        try {
            device.sendCommand((byte) 3);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void skip() {
        try {
            device.sendCommand((byte) 1);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void rewind() {
        try {
            device.sendCommand((byte) 4);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void finish() {
        try {
            device.sendCommand((byte) 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void mute() {
        try {
            device.sendCommand((byte) 5);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void seek() {
        try {
            device.sendCommand((byte) 2);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void reset() {
        try {
            // The boolean returned by reset is discarded here.
            device.reset();
        } catch (Exception ignored) {
        }
    }
}
