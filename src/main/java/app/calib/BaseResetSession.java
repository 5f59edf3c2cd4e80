package app.calib;

import api.ApiCode;
import api.BizCode;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import app.flow.UpgradeDownloader;
import controllers.FailureListener;
import controllers.Presenter;
import views.ResetCallback;

/**
 * The device reset step: PREV goes back; NEXT goes on once the reset is done. While the device
 * resets, the progress shows; an error is reported.
 */
public class BaseResetSession implements ResetCallback {
    public final StateSequencer actionHost;
    public final DialogManager flow;
    public final UpgradeDownloader dialog;
    public final FailureListener view;
    /** The reset has been done in this step. */
    public boolean resetDone;

    public BaseResetSession(StateSequencer actionHost, DialogManager flow, UpgradeDownloader dialog, FailureListener view) {
        this.actionHost = actionHost;
        this.flow = flow;
        this.dialog = dialog;
        this.view = view;
    }

    private void showNavigation() {
        actionHost.postEnabled(
                new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT},
                new boolean[]{true, resetDone},
                new Runnable[]{view::onDone, view::onFailure});
    }

    @Override
    public void onStopped(Presenter presenter) {
        showNavigation();
    }

    @Override
    public void onStarted(Presenter presenter) {
        dialog.show(new UpgradeDownloader.Progress(0, BizCode.DEVICE_RESET));
    }

    @Override
    public void onCompleted(Presenter presenter) {
        resetDone = true;
        dialog.dismiss();
        showNavigation();
    }

    @Override
    public void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        dialog.dismiss();
        flow.report(apiCode, bizCode);
    }

    @Override
    public void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        dialog.dismiss();
        flow.report(apiCode, bizCode);
    }
}
