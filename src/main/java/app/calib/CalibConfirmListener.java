/*
 * Handles the calibration confirm dialog: any button dismisses it, and only POSITIVE re-enables
 * the SwitchController.
 */
package app.calib;

import controllers.SwitchController;
import dialogs.Dialog2;
import dialogs.Dialog2.DialogButton;
import dialogs.Dialog2.DialogButtonListener;

public final class CalibConfirmListener implements DialogButtonListener {
    public final SwitchController target;

    public CalibConfirmListener(SwitchController target) {
        this.target = target;
    }

    @Override
    public final void onClick(Dialog2 dialog, DialogButton button) {
        SwitchController controller = this.target;
        dialog.dismiss();
        // NEGATIVE leaves the switch disabled, as START_CALIB left it.
        if (button == DialogButton.POSITIVE) {
            controller.setEnabled(true);
        }
    }
}
