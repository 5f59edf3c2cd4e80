package views;

import alignment.message.RollingStateMsg;
import app.device.WaDevice;
import controllers.SessionController;

/** View of the rolling compensation (device.control.StatusController). */
public interface RollingListener extends UpgradeCallback<SessionController> {

    default void updateDevice(SessionController controller, WaDevice<?> device) {
    }

    default void onCalibrated(SessionController controller) {
    }

    default void onRollingCompleted(SessionController controller) {
    }

    default void onRollingState(RollingStateMsg msg) {
    }
}
