package views;

import app.device.WaDevice;
import app.sensor.message.AdasBeamMsg;
import controllers.GainController;

import java.util.Map;

/** View of the beam height controller (device.control.BeamParamController). */
public interface BeamListener extends UpgradeCallback<GainController> {

    default void updateDevice(GainController controller, WaDevice<?> device) {
    }

    default void onParams(Map<Byte, Object> params) {
    }

    default void onBeamState(AdasBeamMsg msg) {
    }
}
