package app.calib;

import api.ApiCode;
import api.BizCode;
import app.flow.DialogManager;
import app.flow.StateSequencer;
import app.flow.TargetService;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.TargetStateEvent;

/**
 * Every callback only casts presenter to TargetStateEvent and discards it. Nothing is scheduled or
 * reported, and a presenter of another type throws ClassCastException.
 */
public abstract class ReadOnlyStep implements TargetService {

    public final StateSequencer actionHost;
    public final DialogManager flow;
    public final FailureListener view;

    public ReadOnlyStep(StateSequencer actionHost, DialogManager flow,
                        FailureListener view) {
        this.actionHost = actionHost;
        this.flow = flow;
        this.view = view;
    }

    @Override
    public final void onStart(Presenter presenter) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onSucceeded(Presenter presenter, ApiCode code, BizCode bizCode) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onConfirmed(Presenter presenter) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onDownload(Presenter presenter) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

}
