/*
 * Runs a volume step on a VolumeController. A stop posts PREV plus three events A, B and C, whose
 * actions set levels 5, 6 and 7 and start the controller. Errors and start failures only report
 * their codes, with nothing posted, and completion calls onFailure on the FailureListener.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.VolumeController;
import views.CalibStepListener;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import app.docs.StateSequencer.SequenceEvent;

public abstract class CalibStepController implements CalibStepListener {

    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;

    public CalibStepController(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    @Override
    public final void onStopped(Presenter presenter) {
        VolumeController target = (VolumeController) presenter;
        // Four parallel entries: event i is handled by the CalibStepAction built with the same
        // event.
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.A, SequenceEvent.B, SequenceEvent.C},
                new Runnable[]{
                        new CalibStepAction(target, SequenceEvent.PREV),
                        new CalibStepAction(target, SequenceEvent.A),
                        new CalibStepAction(target, SequenceEvent.B),
                        new CalibStepAction(target, SequenceEvent.C)
                }
        );
    }

    @Override
    public final void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        VolumeController target = (VolumeController) presenter;
        // Unlike the other step controllers, no events are posted again here; only the codes reach
        // the DialogManager.
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        VolumeController target = (VolumeController) presenter;
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onCompleted(Presenter presenter) {
        VolumeController target = (VolumeController) presenter;
        // Completion calls onFailure on the FailureListener, the same call NEXT makes in the other
        // step controllers.
        controller.onFailure();
    }

    @Override
    public final void onStarted(Presenter presenter) {
        // A start posts nothing, so the events posted by the last stop stay as they were last
        // given.
        VolumeController target = (VolumeController) presenter;
    }

    public final class CalibStepAction extends ThrottledAction {

        public CalibStepAction(VolumeController target, SequenceEvent stream) {
            super(target, stream);
        }

        @Override
        public final void execute(Object target, SequenceEvent stream) {
            // The local controller is the VolumeController; PREV reaches the FailureListener field
            // through CalibStepController.this.
            VolumeController controller = (VolumeController) target;
            switch (stream) {
                case PREV:
                    CalibStepController.this.controller.onDone();
                    break;
                case A:
                    // The level is set before start is called; B and C differ from A only in the
                    // byte passed, 6 and 7.
                    controller.setLevel((byte) 5);
                    controller.start();
                    break;
                case B:
                    controller.setLevel((byte) 6);
                    controller.start();
                    break;
                case C:
                    controller.setLevel((byte) 7);
                    controller.start();
                    break;
            }
        }
    }
}
