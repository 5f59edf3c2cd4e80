package prompts;

import app.calib.AlignController;
import app.calib.CalibStateController;
import dialogs.Dialog2;

/**
 * Cancel listener of the prompts the calibration steps show while a run goes on: once the user
 * closes the prompt it may come again, but not sooner than 3 s after this.
 */
public final class PromptCallback implements Dialog2.DialogCancelListener {
    public final Object owner;

    public PromptCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (owner instanceof CalibStateController) {
            CalibStateController controller = (CalibStateController) owner;
            controller.promptShown = false;
            controller.lastPromptTime = System.currentTimeMillis();
        } else if (owner instanceof AlignController) {
            AlignController controller = (AlignController) owner;
            controller.promptShown = false;
            controller.lastPromptTime = System.currentTimeMillis();
        }
    }
}
