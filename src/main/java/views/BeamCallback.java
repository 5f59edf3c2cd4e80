package views;

import app.device.WaDevice;
import app.sensor.message.AdasAlignMsg;
import controllers.ChannelController;

import java.util.Map;

/** View of the beam reset controller (device.control.BeamController). */
public interface BeamCallback extends UpgradeCallback<ChannelController> {

    default void onBind(ChannelController controller, WaDevice<?> device) {
    }

    default void onParamsReady(Map<Byte, Object> params) {
    }

    default void onBeamMsg(AdasAlignMsg msg) {
    }
}
