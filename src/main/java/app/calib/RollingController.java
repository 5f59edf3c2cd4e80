/*
 * Runs a rolling step on a SessionController. Stop, error and start-failure callbacks post PREV
 * and START_ROLLING through RollingStepAction runnables, and a start posts only STOP. The
 * calibration and rolling-completion callbacks post nothing, so only those four callbacks change
 * what the sequencer is given.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.SessionController;
import app.docs.DialogManager;
import views.RollingListener;
import app.docs.StateSequencer;
import app.docs.StateSequencer.SequenceEvent;

public abstract class RollingController implements RollingListener {

    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;

    public RollingController(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    @Override
    public final void onStopped(Presenter presenter) {
        // The presenter must be a SessionController, or this cast throws before anything is
        // posted.
        SessionController target = (SessionController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.START_ROLLING},
                new Runnable[]{new RollingStepAction(target, SequenceEvent.PREV), new RollingStepAction(target, SequenceEvent.START_ROLLING)}
        );
    }

    @Override
    public final void onCalibrated(SessionController target) {
    }

    @Override
    public final void onRollingCompleted(SessionController target) {
    }

    @Override
    public final void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        SessionController target = (SessionController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.START_ROLLING},
                new Runnable[]{new RollingStepAction(target, SequenceEvent.PREV), new RollingStepAction(target, SequenceEvent.START_ROLLING)}
        );
        // Buttons are posted before the codes are reported; onStartFailed below repeats this
        // order.
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        SessionController target = (SessionController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.START_ROLLING},
                new Runnable[]{new RollingStepAction(target, SequenceEvent.PREV), new RollingStepAction(target, SequenceEvent.START_ROLLING)}
        );
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStarted(Presenter presenter) {
        SessionController target = (SessionController) presenter;
        // While running, only STOP is offered.
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.STOP},
                new Runnable[]{new RollingStepAction(target, SequenceEvent.STOP)}
        );
    }

    public final class RollingStepAction extends ThrottledAction {

        public RollingStepAction(SessionController target, SequenceEvent stream) {
            super(target, stream);
        }

        @Override
        public final void execute(Object target, SequenceEvent stream) {
            SessionController controller = (SessionController) target;
            switch (stream) {
                case PREV:
                    // The outer reference reaches the FailureListener field, which the local
                    // SessionController named controller shadows.
                    RollingController.this.controller.onDone();
                    break;
                case NEXT:
                    RollingController.this.controller.onFailure();
                    break;
                case START_ROLLING:
                // Both rolling events just start the session; no setting is changed first.
                case RESTART_ROLLING:
                    controller.start();
                    break;
                case STOP:
                    controller.stop();
                    break;
            }
        }
    }
}
