package views;

import app.device.WaDevice;
import controllers.VolumeController;

/** View of the parking step controller (device.control.ModeController). */
public interface CalibStepListener extends UpgradeCallback<VolumeController> {

    default void updateDevice(VolumeController controller, WaDevice<?> device) {
    }

    default void onLevelChanged(VolumeController controller, byte level) {
    }
}
