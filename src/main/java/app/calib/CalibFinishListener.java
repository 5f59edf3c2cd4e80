/*
 * Handles the auto-align prompt: any button dismisses it, and only POSITIVE mutes the
 * SliderController and starts it again.
 */
package app.calib;

import controllers.SliderController;
import dialogs.Dialog2;
import dialogs.Dialog2.DialogButton;
import dialogs.Dialog2.DialogButtonListener;

public final class CalibFinishListener implements DialogButtonListener {
    public final SliderController target;

    public CalibFinishListener(SliderController target) {
        this.target = target;
    }

    @Override
    public final void onClick(Dialog2 dialog, DialogButton button) {
        SliderController controller = this.target;
        dialog.dismiss();
        // These are the same two calls the AUTO_ALIGN action makes.
        if (button == DialogButton.POSITIVE) {
            controller.setMuted(true);
            controller.start();
        }
    }
}
