package listeners;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.ToggleController;
import views.AngleListener;

/**
 * The pitch and roll angle step: while the device measures it offers STOP; otherwise PREV and
 * START_MEAS, and NEXT once a measurement completed. Errors are reported.
 */
public abstract class BaseMeasureListener<T extends ToggleController> implements AngleListener {
    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;

    public BaseMeasureListener(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    private void showIdle(ToggleController target) {
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.START_MEAS},
                new Runnable[]{controller::onDone, target::start});
    }

    @Override
    public void onStopped(Presenter presenter) {
        showIdle((ToggleController) presenter);
    }

    @Override
    public void onStarted(Presenter presenter) {
        ToggleController target = (ToggleController) presenter;
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.STOP}, new Runnable[]{target::stop});
    }

    @Override
    public void onCompleted(Presenter presenter) {
        ToggleController target = (ToggleController) presenter;
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.START_MEAS,
                        StateSequencer.SequenceEvent.NEXT},
                new Runnable[]{controller::onDone, target::start, controller::onFailure});
    }

    @Override
    public void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((ToggleController) presenter);
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((ToggleController) presenter);
        dialogs.report(apiCode, bizCode);
    }
}
