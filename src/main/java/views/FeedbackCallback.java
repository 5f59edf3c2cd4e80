package views;

import app.device.Device;
import controllers.ReportController;

/** View of the measurement feedback upload (device.control.FeedbackUploader). */
public interface FeedbackCallback extends UpgradeCallback<ReportController> {

    /** The report goes out (progress 0). */
    default void onStart(ReportController controller, int progress) {
    }

    /** Packing the logs, in percent. */
    default void onProgress(ReportController controller, int progress) {
    }

    /** Each unit's log transfer, in percent, by unit. */
    default void onUnitProgress(ReportController controller, Device[] units, int[] progress) {
    }

    default void onReleased(ReportController controller) {
    }
}
