/*
 * Runs a calibration step on a SwitchController. Stop, error and start-failure callbacks post PREV
 * and TARGET_FOLLOW through CalibStateAction runnables, while a start posts only STOP. Running
 * TARGET_FOLLOW clears lastPromptTime and calls onCalibrationResult, which opens a confirm dialog
 * whose positive answer re-enables the switch that START_CALIB or RESTART_CALIB disabled.
 * promptShown limits that dialog to one showing per instance.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.SwitchController;
import prompts.PromptCallback;
import views.CalibStateListener;
import dialogs.Dialog2.DialogButton;
import app.docs.DialogManager;
import app.docs.DialogManager.DialogRequest;
import app.docs.StateSequencer;
import app.docs.StateSequencer.SequenceEvent;

public abstract class CalibStateController implements CalibStateListener {

    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;
    public boolean promptShown = false;
    public long lastPromptTime = 0L;
    public boolean stopped = false;

    public CalibStateController(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    @Override
    public final void onStopped(Presenter presenter) {
        // The presenter must be a SwitchController, or this cast throws before anything is posted.
        SwitchController target = (SwitchController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.TARGET_FOLLOW},
                new Runnable[]{new CalibStateAction(target, SequenceEvent.PREV), new CalibStateAction(target, SequenceEvent.TARGET_FOLLOW)}
        );
    }

    @Override
    public final void onCalibrationResult(SwitchController target, boolean show) {
        if (show) {
            // The prompt is shown once, and not within 3 s of the last prompt time.
            if (!promptShown) {
                long elapsed = System.currentTimeMillis() - lastPromptTime;
                // Example: after TARGET_FOLLOW sets lastPromptTime to 0, elapsed is the current
                // epoch time in ms, far over 3000, so the dialog opens. Within 3000 ms nothing
                // happens and promptShown stays false.
                if (elapsed > 3000L) {
                    dialogs.show(new DialogRequest(2), new DialogButton[]{DialogButton.NEGATIVE, DialogButton.POSITIVE}, new CalibConfirmListener(target), new PromptCallback(this));
                    // A second TARGET_FOLLOW resets lastPromptTime but not this flag, so it shows
                    // no second dialog.
                    promptShown = true;
                }
            }
        }
    }

    @Override
    public final void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        SwitchController target = (SwitchController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.TARGET_FOLLOW},
                new Runnable[]{new CalibStateAction(target, SequenceEvent.PREV), new CalibStateAction(target, SequenceEvent.TARGET_FOLLOW)}
        );
        // Buttons are posted before the codes are reported; onStartFailed below does the same.
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        SwitchController target = (SwitchController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.TARGET_FOLLOW},
                new Runnable[]{new CalibStateAction(target, SequenceEvent.PREV), new CalibStateAction(target, SequenceEvent.TARGET_FOLLOW)}
        );
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStarted(Presenter presenter) {
        SwitchController target = (SwitchController) presenter;
        // While running, only STOP is offered.
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.STOP},
                new Runnable[]{new CalibStateAction(target, SequenceEvent.STOP)}
        );
        stopped = true;
    }

    public final class CalibStateAction extends ThrottledAction {

        public CalibStateAction(SwitchController target, SequenceEvent stream) {
            super(target, stream);
        }

        @Override
        public final void execute(Object target, SequenceEvent stream) {
            SwitchController controller = (SwitchController) target;
            switch (stream) {
                case PREV:
                    // The outer reference reaches the FailureListener field, which the local
                    // SwitchController named controller shadows.
                    CalibStateController.this.controller.onDone();
                    break;
                case NEXT:
                    CalibStateController.this.controller.onFailure();
                    break;
                case START_CALIB:
                case RESTART_CALIB:
                    // Both calibration events disable the switch; CalibConfirmListener re-enables
                    // it on a positive answer.
                    controller.setEnabled(false);
                    break;
                case TARGET_FOLLOW:
                    // Clearing the time makes elapsed exceed 3000 ms, so only promptShown can keep
                    // the dialog from opening.
                    lastPromptTime = 0L;
                    CalibStateController.this.onCalibrationResult(controller, true);
                    break;
                case STOP:
                    controller.stop();
                    break;
            }
        }
    }
}
