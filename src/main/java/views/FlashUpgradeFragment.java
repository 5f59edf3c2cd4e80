package views;

import app.device.WaDevice;
import controllers.ProgressController;

/** View of the ground clearance step (device.control.FloatValueController). */
public interface FlashUpgradeFragment extends UpgradeCallback<ProgressController> {

    default void updateDevice(ProgressController controller, WaDevice<?> device) {
    }

    /** The ground clearance entered, or null. */
    default void showProgress(ProgressController controller, Float value) {
    }
}
