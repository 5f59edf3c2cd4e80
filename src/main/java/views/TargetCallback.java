package views;

import app.device.WaDevice;
import app.sensor.message.AdasTargetMsg;
import controllers.PositionController;

/** View of the target distance step (device.control.TargetController). */
public interface TargetCallback extends UpgradeCallback<PositionController> {

    default void onBind(PositionController controller, WaDevice<?> device) {
    }

    default void onPositionChanged(PositionController controller, int position) {
    }

    default void onTargetMsg(AdasTargetMsg msg) {
    }
}
