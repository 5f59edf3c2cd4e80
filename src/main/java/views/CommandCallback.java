package views;

import app.device.WaDevice;
import controllers.PlaybackController;

/** View of the remote control (device.control.RemoteControlController). */
public interface CommandCallback extends UpgradeCallback<PlaybackController> {

    default void onBind(PlaybackController controller, WaDevice<?> device) {
    }
}
