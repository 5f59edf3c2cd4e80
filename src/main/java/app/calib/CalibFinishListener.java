package app.calib;

import controllers.SliderController;
import app.docs.Dialog2;
import app.docs.Dialog2.DialogButton;
import app.docs.Dialog2.DialogButtonListener;

public final class CalibFinishListener implements DialogButtonListener {
    public final SliderController target;

    public CalibFinishListener(SliderController target) {
        this.target = target;
    }

    @Override
    public final void onButtonClicked(Dialog2 dialog, DialogButton button) {
        SliderController controller = this.target;
        dialog.dismiss();
        if (button == DialogButton.POSITIVE) {
            controller.setMuted(true);
            controller.start();
        }
    }
}
