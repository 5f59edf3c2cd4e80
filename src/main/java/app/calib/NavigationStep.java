/*
 * Republishes this step's navigation actions to the StateSequencer on every lifecycle callback,
 * with each action bound to the presenter cast to WifiStateContract. After a stop, a start failure
 * or an error it offers PREV, RESET_HEIGHT and NEXT, and the two failure paths also forward their
 * codes to the DialogManager. After completion it offers only PREV and NEXT. On start it uses
 * postEnabled with both PREV and NEXT set to true. StepAction maps the chosen event to a call:
 * RESET_HEIGHT starts the controller, STOP stops it, PREV notifies onDone, and NEXT and SKIP
 * notify onFailure.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import views.ChatViewModel;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.WifiStateContract;

/**
 * Step offering previous, reset-height and next actions.
 */
public abstract class NavigationStep implements ChatViewModel {

    public final StateSequencer actionHost;
    public final DialogManager flow;
    public final FailureListener view;

    /**
     * Creates the step with its collaborators.
     *
     * @param actionHost Handles timed action execution and sequencing
     * @param flow Manages result presentation
     * @param view Receives navigation callbacks
     */
    public NavigationStep(StateSequencer actionHost, DialogManager flow, FailureListener view) {
        this.actionHost = actionHost;
        this.flow = flow;
        this.view = view;
    }

    /**
     * Shows the navigation actions for the given view.
     *
     * @param presenter UI controller to configure
     */
    @Override
    public final void onStopped(Presenter presenter) {
        // Throws ClassCastException if the presenter is not a WifiStateContract, before anything
        // is posted.
        WifiStateContract state = (WifiStateContract) presenter;
        // Uses post rather than postEnabled, so no enabled flags are passed for these three
        // events.
        actionHost.post(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.RESET_HEIGHT,
                        StateSequencer.SequenceEvent.NEXT
                },
                new Runnable[]{
                        new StepAction(state, StateSequencer.SequenceEvent.PREV),
                        new StepAction(state, StateSequencer.SequenceEvent.RESET_HEIGHT),
                        new StepAction(state, StateSequencer.SequenceEvent.NEXT)
                }
        );
    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        WifiStateContract state = (WifiStateContract) presenter;
        actionHost.post(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.RESET_HEIGHT,
                        StateSequencer.SequenceEvent.NEXT
                },
                new Runnable[]{
                        new StepAction(state, StateSequencer.SequenceEvent.PREV),
                        new StepAction(state, StateSequencer.SequenceEvent.RESET_HEIGHT),
                        new StepAction(state, StateSequencer.SequenceEvent.NEXT)
                }
        );
        // The actions are posted before the failure is reported, so the user can retry the height
        // reset or navigate once the report is shown.
        flow.report(code, bizCode);
    }

    @Override
    public final void onError(Presenter presenter, ApiCode code, BizCode bizCode) {
        WifiStateContract state = (WifiStateContract) presenter;
        actionHost.post(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.RESET_HEIGHT,
                        StateSequencer.SequenceEvent.NEXT
                },
                new Runnable[]{
                        new StepAction(state, StateSequencer.SequenceEvent.PREV),
                        new StepAction(state, StateSequencer.SequenceEvent.RESET_HEIGHT),
                        new StepAction(state, StateSequencer.SequenceEvent.NEXT)
                }
        );
        flow.report(code, bizCode);
    }

    @Override
    public final void onCompleted(Presenter presenter) {
        WifiStateContract state = (WifiStateContract) presenter;
        // Completion drops RESET_HEIGHT, so after a finished run only PREV and NEXT remain.
        actionHost.post(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.NEXT
                },
                new Runnable[]{
                        new StepAction(state, StateSequencer.SequenceEvent.PREV),
                        new StepAction(state, StateSequencer.SequenceEvent.NEXT)
                }
        );
    }

    @Override
    public final void onStarted(Presenter presenter) {
        WifiStateContract state = (WifiStateContract) presenter;
        // While a run is in progress RESET_HEIGHT is not offered, and PREV and NEXT are passed as
        // enabled so the user can still leave the step.
        actionHost.postEnabled(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.NEXT
                },
                new boolean[]{
                        true,
                        true
                },
                new Runnable[]{
                        new StepAction(state, StateSequencer.SequenceEvent.PREV),
                        new StepAction(state, StateSequencer.SequenceEvent.NEXT)
                }
        );
    }

    /**
     * Fresh instances are created on every publish, so the one-second throttle from
     * ThrottledAction applies per posted instance and not across callbacks.
     */
    public final class StepAction extends ThrottledAction<WifiStateContract> {

        public StepAction(WifiStateContract view, StateSequencer.SequenceEvent target) {
            super(view, target);
        }

        @Override
        public final void execute(WifiStateContract view, StateSequencer.SequenceEvent event) {
            switch (event)
            {
                case RESET_HEIGHT:
                    // RESET_HEIGHT starts the measurement on the controller passed in at
                    // construction.
                    view.start();
                    break;
                case STOP:
                    view.stop();
                    break;
                case PREV:
                    // NavigationStep.this.view is the FailureListener field, because the parameter
                    // view is the WifiStateContract controller.
                    NavigationStep.this.view.onDone();
                    break;
                case NEXT:
                case SKIP:
                    // NEXT and SKIP both fall through to the same onFailure call.
                    NavigationStep.this.view.onFailure();
                    break;
            }
        }
    }
}
