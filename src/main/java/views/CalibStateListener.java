package views;

import alignment.message.CalibrationStateMsg;
import app.device.WaDevice;
import controllers.SwitchController;

/** View of the calibration controller (device.control.ProtocolController). */
public interface CalibStateListener extends UpgradeCallback<SwitchController> {

    default void updateDevice(SwitchController controller, WaDevice<?> device) {
    }

    /** confirm: a rear camera did not finish, so the user is asked whether to go on. */
    default void onCalibrationResult(SwitchController controller, boolean confirm) {
    }

    default void onCalibrationState(CalibrationStateMsg msg) {
    }
}
