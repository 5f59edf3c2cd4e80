package views;

import app.device.WaDevice;
import app.sensor.message.AdasAlignMsg;
import controllers.ToggleController;

import java.util.Map;

/** View of the pitch and roll angle controller (device.control.AngleController). */
public interface AngleListener extends UpgradeCallback<ToggleController> {

    default void updateDevice(ToggleController controller, WaDevice<?> device) {
    }

    default void onParams(Map<Byte, Object> params) {
    }

    default void onAngleState(AdasAlignMsg msg) {
    }
}
