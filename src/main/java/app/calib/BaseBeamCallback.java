package app.calib;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import controllers.ChannelController;
import controllers.FailureListener;
import controllers.Presenter;
import views.BeamCallback;

/**
 * The beam reset step: while the device measures it offers STOP; otherwise PREV and START_MEAS,
 * and NEXT once the beam is level. Errors are reported.
 */
public abstract class BaseBeamCallback<T extends ChannelController> implements BeamCallback {
    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;

    public BaseBeamCallback(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    private void showIdle(ChannelController target) {
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.START_MEAS},
                new Runnable[]{controller::onDone, target::start});
    }

    @Override
    public void onStopped(Presenter presenter) {
        showIdle((ChannelController) presenter);
    }

    @Override
    public void onStarted(Presenter presenter) {
        ChannelController target = (ChannelController) presenter;
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.STOP}, new Runnable[]{target::stop});
    }

    @Override
    public void onCompleted(Presenter presenter) {
        ChannelController target = (ChannelController) presenter;
        sequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.START_MEAS,
                        StateSequencer.SequenceEvent.NEXT},
                new Runnable[]{controller::onDone, target::start, controller::onFailure});
    }

    @Override
    public void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((ChannelController) presenter);
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        showIdle((ChannelController) presenter);
        dialogs.report(apiCode, bizCode);
    }
}
