package app.calib;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import controllers.FailureListener;
import controllers.PositionController;
import controllers.Presenter;
import views.TargetCallback;

/**
 * The target distance step: while the device places the target it offers STOP; otherwise PREV
 * and START_TARGET_DISTANCE; errors are reported. A subclass puts up the buttons for a placed
 * target (EventRunnable).
 */
public abstract class TargetCallbackAdapter implements TargetCallback {
    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;

    public TargetCallbackAdapter(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    private void showIdle(PositionController target) {
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.START_TARGET_DISTANCE},
                new Runnable[]{new EventRunnable(target, StateSequencer.SequenceEvent.PREV),
                        new EventRunnable(target, StateSequencer.SequenceEvent.START_TARGET_DISTANCE)});
    }

    @Override
    public void onStopped(Presenter presenter) {
        showIdle((PositionController) presenter);
    }

    @Override
    public void onStarted(Presenter presenter) {
        PositionController target = (PositionController) presenter;
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.STOP},
                new Runnable[]{new EventRunnable(target, StateSequencer.SequenceEvent.STOP)});
    }

    @Override
    public void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((PositionController) presenter);
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((PositionController) presenter);
        dialogs.report(apiCode, bizCode);
    }

    /** A button of the step: PREV goes back, NEXT goes on, the start events place the target again, STOP stops. */
    public final class EventRunnable implements Runnable {
        public final PositionController action;
        public final StateSequencer.SequenceEvent event;

        public EventRunnable(PositionController action, StateSequencer.SequenceEvent event) {
            this.action = action;
            this.event = event;
        }

        @Override
        public void run() {
            switch (event) {
                case PREV:
                    controller.onDone();
                    break;
                case NEXT:
                    controller.onFailure();
                    break;
                case START_TARGET_DISTANCE:
                case RESTART_TARGET_DISTANCE:
                    action.start();
                    break;
                case STOP:
                    action.stop();
                    break;
                default:
                    break;
            }
        }
    }
}
