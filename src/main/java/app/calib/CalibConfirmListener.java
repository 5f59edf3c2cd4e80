package app.calib;

import controllers.SwitchController;
import app.docs.Dialog2;
import app.docs.Dialog2.DialogButton;
import app.docs.Dialog2.DialogButtonListener;

public final class CalibConfirmListener implements DialogButtonListener {
    public final SwitchController target;

    public CalibConfirmListener(SwitchController target) {
        this.target = target;
    }

    @Override
    public final void onButtonClicked(Dialog2 dialog, DialogButton button) {
        SwitchController controller = this.target;
        dialog.dismiss();
        if (button == DialogButton.POSITIVE) {
            controller.setEnabled(true);
        }
    }
}
