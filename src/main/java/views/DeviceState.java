package views;

import api.ApiCode;
import api.BizCode;
import app.device.WaDevice;
import app.docs.DialogManager;
import controllers.SourceListener;

/** View of the system and firmware upgrade (device.control.FirmwareUpgradeController). */
public interface DeviceState extends UpgradeCallback<SourceListener> {

    default void onBind(SourceListener controller, WaDevice<?> device) {
    }

    /** A newer version than the device's is available. */
    default void onUpgradeAvailable(SourceListener controller, DialogManager.UpgradeInfo info) {
    }

    /** The device is up to date. */
    default void onNoUpdate() {
    }

    default void onUpgradeStep(UpgradeStep step, int progress) {
    }

    default void onUpgradeError(SourceListener controller, ApiCode apiCode, BizCode bizCode) {
    }

    enum UpgradeStep {
        DOWNLOAD_SYSTEM, UPGRADE_SYSTEM, DOWNLOAD_FIRMWARE, UPGRADE_FIRMWARE
    }
}
