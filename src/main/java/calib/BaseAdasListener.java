package calib;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import controllers.FailureListener;
import controllers.GainController;
import controllers.Presenter;
import views.BeamListener;

/**
 * The beam height step: while the device measures it offers STOP; otherwise PREV and START_MEAS;
 * errors are reported. A subclass puts up PREV and NEXT once the beam is right (ActionRunnable).
 */
public abstract class BaseAdasListener<T extends GainController> implements BeamListener {
    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;

    public BaseAdasListener(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    private void showIdle(GainController target) {
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.START_MEAS},
                new Runnable[]{new ActionRunnable(target, StateSequencer.SequenceEvent.PREV),
                        new ActionRunnable(target, StateSequencer.SequenceEvent.START_MEAS)});
    }

    @Override
    public void onStopped(Presenter presenter) {
        showIdle((GainController) presenter);
    }

    @Override
    public void onStarted(Presenter presenter) {
        GainController target = (GainController) presenter;
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.STOP},
                new Runnable[]{new ActionRunnable(target, StateSequencer.SequenceEvent.STOP)});
    }

    @Override
    public void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((GainController) presenter);
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((GainController) presenter);
        dialogs.report(apiCode, bizCode);
    }

    /** A button of the step: PREV goes back, NEXT goes on, START_MEAS and STOP run the controller. */
    public final class ActionRunnable implements Runnable {
        public final GainController action;
        public final StateSequencer.SequenceEvent event;

        public ActionRunnable(GainController action, StateSequencer.SequenceEvent event) {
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
                case START_MEAS:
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
