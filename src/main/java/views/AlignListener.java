package views;

import app.device.WaDevice;
import app.sensor.message.AdasAlignMsg;
import controllers.SliderController;

import java.util.Map;

/** View of the alignment controller (device.control.ParamController). */
public interface AlignListener extends UpgradeCallback<SliderController> {

    default void updateDevice(SliderController controller, WaDevice<?> device) {
    }

    /** The measuring parameters the device holds, keyed by index. */
    default void onParams(Map<Byte, Object> params) {
    }

    default void onAlignState(AdasAlignMsg msg) {
    }

    /** aligned: the alignment is within range; autoAlign: the device can finish it by itself. */
    default void onAlignStatus(SliderController controller, boolean aligned, boolean autoAlign) {
    }

    default void onHighSpeedChanged(SliderController controller, boolean highSpeed) {
    }
}
