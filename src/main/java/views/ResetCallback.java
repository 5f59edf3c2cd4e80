package views;

import app.device.WaDevice;
import controllers.ResettableController;

/** View of the device reset (device.control.ResetController). */
public interface ResetCallback extends UpgradeCallback<ResettableController> {

    default void onBind(ResettableController controller, WaDevice<?> device) {
    }
}
