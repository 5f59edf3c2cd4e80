/*
 * Implements every TargetService lifecycle callback as a final no-op. Each one only casts the
 * presenter to TargetStateEvent and discards it, so its sole effect is a ClassCastException for a
 * presenter of another type. Because the methods are final, subclasses cannot add behaviour to
 * these callbacks.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import views.TargetService;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.TargetStateEvent;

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
    public final void onStopped(Presenter presenter) {
        // The local is never read, and the cast is the only check performed.
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onError(Presenter presenter, ApiCode code, BizCode bizCode) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onCompleted(Presenter presenter) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

    @Override
    public final void onStarted(Presenter presenter) {
        TargetStateEvent view = (TargetStateEvent) presenter;

    }

}
