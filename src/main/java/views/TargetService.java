package views;

import alignment.message.CalibrationStateMsg;
import controllers.TargetStateEvent;

/** View of the target state page (device.control.WifiScanController). */
public interface TargetService extends UpgradeCallback<TargetStateEvent> {

    default void updateState(CalibrationStateMsg msg) {
    }
}
