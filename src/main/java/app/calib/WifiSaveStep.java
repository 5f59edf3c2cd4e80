/*
 * Runs the WiFi-password save step. showLoading and hideLoading open and dismiss a WIFI_SAVE
 * progress dialog. onConnected reports WIFI_PASSWORD_SAVE_SUCCESS, and start failures, errors and
 * showError forward their codes to the DialogManager. showNavigation, called from onStopped,
 * publishes PREV (always enabled) and a forward event that is NEXT when skipPassword is set and
 * ACTIVATE otherwise, enabled only when passwordSaved is true. Both flags are read when
 * showNavigation runs, so they must be set before that call. NavigationAction maps PREV to onDone,
 * NEXT to onFailure and ACTIVATE to clearing the controller.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import app.flow.UpgradeDownloader;
import views.WifiView;
import controllers.BindingController;
import controllers.FailureListener;
import controllers.Presenter;

/**
 * Step for saving WiFi credentials and navigating between setup steps.
 */
public abstract class WifiSaveStep implements WifiView {

    public final StateSequencer actionHost;
    public final DialogManager flow;
    public final UpgradeDownloader dialog;
    public final FailureListener view;
    /**
     * Defaults to false, which makes the forward button ACTIVATE; true makes it NEXT.
     */
    public boolean skipPassword;
    /**
     * Read on each showNavigation call, and it alone decides whether the forward button is
     * enabled.
     */
    public boolean passwordSaved = false;

    /**
     * Creates WiFi save step with required UI components.
     * @param actionHost Handles timed action execution and sequencing
     * @param flow Manages result presentation
     * @param dialog Controls save progress dialogs
     * @param view Receives navigation callbacks
     */
    public WifiSaveStep(StateSequencer actionHost, DialogManager flow, UpgradeDownloader dialog, FailureListener view) {
        this.actionHost = actionHost;
        this.flow = flow;
        this.dialog = dialog;
        this.view = view;
    }

    /**
     * Shows the navigation actions for the given view.
     *
     * @param controller UI controller to configure
     */
    @Override
    public final void onStopped(Presenter controller) {
        BindingController view = (BindingController) controller;
        // Navigation is republished on stop with the current values of skipPassword and
        // passwordSaved.
        showNavigation(view);
    }

    @Override
    public final void onConnected(BindingController controller) {
        flow.report(ApiCode.NONE, BizCode.WIFI_PASSWORD_SAVE_SUCCESS);
    }

    public final void showNavigation(BindingController view) {
        StateSequencer.SequenceEvent previous = StateSequencer.SequenceEvent.PREV;
        // With skipPassword true the pair is PREV/NEXT, and with false it is PREV/ACTIVATE.
        StateSequencer.SequenceEvent next = skipPassword ? StateSequencer.SequenceEvent.NEXT
                : StateSequencer.SequenceEvent.ACTIVATE;

        actionHost.postEnabled(
                new StateSequencer.SequenceEvent[] {
                        previous,
                        next
                },
                new boolean[]{
                        true,
                        passwordSaved
                },
                new Runnable[]{
                        new NavigationAction(view, previous),
                        new NavigationAction(view, next)
                }
        );
    }

    @Override
    public final void hideLoading() {
        // Only dismisses the dialog; it posts no navigation and reports nothing.
        dialog.dismiss();
    }

    @Override
    public final void showLoading() {
        // The progress starts at 0 and is tagged WIFI_SAVE.
        UpgradeDownloader.Progress task = new UpgradeDownloader.Progress(0, BizCode.WIFI_SAVE);
        dialog.show(task);
    }

    @Override
    public final void onStartFailed(Presenter p, ApiCode code, BizCode bizCode) {
        BindingController view = (BindingController) p;
        flow.report(code, bizCode);
    }

    @Override
    public final void onError(Presenter p, ApiCode code, BizCode bizCode) {
        BindingController view = (BindingController) p;
        flow.report(code, bizCode);
    }

    @Override
    public final void showError(BindingController view, ApiCode code, BizCode bizCode) {
        flow.report(code, bizCode);
    }

    @Override
    public final void onCompleted(Presenter p) {
        BindingController view = (BindingController) p;
    }

    @Override
    public final void onStarted(Presenter p) {
        BindingController view = (BindingController) p;
    }

    /**
     * Throttled navigation action of this step.
     */
    public final class NavigationAction extends ThrottledAction<BindingController> {

        public NavigationAction(BindingController view, StateSequencer.SequenceEvent target) {
            super(view, target);
        }

        @Override
        public final void execute(BindingController controller, StateSequencer.SequenceEvent event) {
            switch (event)
            {
                case PREV:
                    // view here is the outer FailureListener field, because the controller
                    // parameter is named controller.
                    view.onDone();
                    break;
                case NEXT:
                    view.onFailure();
                    break;
                case ACTIVATE:
                    // ACTIVATE clears the controller instead of leaving the step.
                    controller.clear();
                    break;
            }
        }
    }
}
