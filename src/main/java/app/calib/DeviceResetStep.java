/*
 * Drives the device-reset step's progress dialog and its PREV/NEXT navigation from the lifecycle
 * callbacks of FlashUpgradeFragment. onStarted opens a DEVICE_RESET progress dialog. showProgress
 * stores each reported value in resetResult and republishes PREV and NEXT, with NEXT enabled only
 * once a value exists; onStopped republishes the same pair and then dismisses the dialog. Start
 * failures and errors dismiss the dialog and forward their codes to the DialogManager, while
 * completion dismisses it and calls the listener's onFailure. ResetAction turns a chosen event
 * into a call: PREV notifies onDone and NEXT calls start() again on the controller.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import app.device.WaDevice;
import app.docs.DialogManager;
import views.FlashUpgradeFragment;
import app.docs.StateSequencer;
import app.flow.UpgradeDownloader;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.ProgressController;

public class DeviceResetStep implements FlashUpgradeFragment {

    public final StateSequencer actionHost;
    public final DialogManager flow;
    public final UpgradeDownloader dialog;
    public final FailureListener view;
    /**
     * Stays null until showProgress supplies a value, and its nullness is the only thing deciding
     * whether NEXT is enabled in both onStopped and showProgress.
     */
    public Float resetResult;

    public DeviceResetStep(StateSequencer actionHost, DialogManager flow,
                           UpgradeDownloader dialog, FailureListener view) {
        this.actionHost = actionHost;
        this.flow = flow;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void updateDevice(ProgressController view, WaDevice<?> device) {

    }

    @Override
    public final void onStopped(Presenter presenter) {
        ProgressController view = (ProgressController) presenter;

        // Each event is paired by position with its enabled flag and its runnable: PREV is always
        // enabled, and NEXT only when a reset result has been recorded.
        actionHost.postEnabled(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.NEXT
                },
                new boolean[]{
                        true,
                        resetResult != null
                },
                new Runnable[]{
                        new ResetAction(view, StateSequencer.SequenceEvent.PREV),
                        new ResetAction(view, StateSequencer.SequenceEvent.NEXT)
                }
        );

        // The dialog is dismissed only after the buttons are republished, so the actions are in
        // place when the progress view goes away.
        dialog.dismiss();
    }

    @Override
    public void showProgress(ProgressController view, Float volume) {
        // A null volume clears any earlier result, so NEXT is posted as disabled again.
        resetResult = volume;
        actionHost.postEnabled(
                new StateSequencer.SequenceEvent[] {
                        StateSequencer.SequenceEvent.PREV,
                        StateSequencer.SequenceEvent.NEXT
                },
                new boolean[]{
                        true,
                        resetResult != null
                },
                new Runnable[]{
                        new ResetAction(view, StateSequencer.SequenceEvent.PREV),
                        new ResetAction(view, StateSequencer.SequenceEvent.NEXT)
                }
        );
    }

    /**
     * Dismisses the progress dialog and reports the result.
     *
     * @param presenter  UI controller that initiated the flow
     * @param code       Result code
     * @param bizCode    code identifying the operation type
     */
    @Override
    public final void onStartFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        // The cast is the only use of the presenter here, so a presenter that is not a
        // ProgressController throws ClassCastException before the dialog is dismissed.
        ProgressController view = (ProgressController) presenter;

        dialog.dismiss();
        flow.report(code, bizCode);
    }

    /**
     * Dismisses the progress dialog and reports the result.
     *
     * @param presenter  UI controller that initiated the flow
     * @param code       Result code
     * @param bizCode    code identifying the operation type
     */
    @Override
    public final void onError(Presenter presenter, ApiCode code, BizCode bizCode) {
        ProgressController view = (ProgressController) presenter;

        dialog.dismiss();
        flow.report(code, bizCode);
    }

    @Override
    public final void onCompleted(Presenter presenter) {
        ProgressController view = (ProgressController) presenter;

        dialog.dismiss();
        // Completion is passed on through the FailureListener's onFailure callback, not through
        // onDone.
        this.view.onFailure();
    }

    @Override
    public final void onStarted(Presenter presenter) {
        // The progress starts at 0 and is tagged with DEVICE_RESET so the dialog shows the reset
        // operation.
        UpgradeDownloader.Progress task = new UpgradeDownloader.Progress(0, BizCode.DEVICE_RESET);
        dialog.show(task);
    }

    /**
     * A new instance is made on every publish, so the one-second throttle inherited from
     * ThrottledAction only blocks repeat runs of the same posted instance.
     */
    public final class ResetAction extends ThrottledAction<ProgressController> {

        public ResetAction(ProgressController view, StateSequencer.SequenceEvent target) {
            super(view, target);
        }

        @Override
        public final void execute(ProgressController view, StateSequencer.SequenceEvent event) {
            switch (event)
            {
                case PREV:
                    // The qualified name picks the outer FailureListener field, because the
                    // execute parameter named view (the ProgressController) shadows it.
                    DeviceResetStep.this.view.onDone();
                    break;
                case NEXT:
                    // NEXT starts the reset again on the controller instead of leaving the step.
                    view.start();
                    break;
            }
        }
    }
}
