/*
 * Presents the device upgrade flow. onUpgradeStep opens a progress dialog tagged for the current
 * download or upgrade stage, and onUpgradeAvailable asks the user with a two-button dialog whose
 * confirm button switches the SourceListener to the system or firmware source. Each lifecycle
 * callback republishes a single ONE_CLICK_UPGRADE action bound to the presenter cast to
 * SourceListener; on start it is posted disabled. Completion also dismisses the dialog and reports
 * UPGRADE_SUCCESS, while errors and start failures report their own codes. UpgradeAction calls
 * onEnd on the listener when triggered.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import dialogs.Dialog2;
import views.DeviceState;
import app.docs.DialogManager;
import app.docs.StateSequencer;
import app.flow.UpgradeDownloader;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.SourceListener;

public abstract class UpgradeDialogPresenter implements DeviceState {

    public final StateSequencer actionHost;
    public final DialogManager flow;
    public final UpgradeDownloader dialog;
    public final FailureListener view;

    public UpgradeDialogPresenter(StateSequencer actionHost, DialogManager flow, UpgradeDownloader dialog, FailureListener view) {
        this.actionHost = actionHost;
        this.flow = flow;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onUpgradeStep(DeviceState.UpgradeStep step, int kind) {
        UpgradeDownloader.Progress task = null;
        // Each stage selects the BizCode tag for the dialog, and kind is passed unchanged as the
        // first Progress argument.
        switch (step)
        {
            case DOWNLOAD_SYSTEM:
                task = new UpgradeDownloader.Progress(kind, BizCode.DOWNLOAD_SYSTEM);
                break;
            case UPGRADE_SYSTEM:
                task = new UpgradeDownloader.Progress(kind, BizCode.DOWNLOAD_FIRMWARE);
                break;
            case DOWNLOAD_FIRMWARE:
                task = new UpgradeDownloader.Progress(kind, BizCode.UPGRADE_SYSTEM);
                break;
            case UPGRADE_FIRMWARE:
                task = new UpgradeDownloader.Progress(kind, BizCode.UPGRADE_FIRMWARE);
                break;
        }
        // A step matching none of the cases leaves task null, and no dialog is shown.
        if (task != null) {
            dialog.show(task);
        }
    }

    @Override
    public void onCompleted(Presenter presenter) {
        SourceListener view = (SourceListener) presenter;
        StateSequencer.SequenceEvent event = StateSequencer.SequenceEvent.ONE_CLICK_UPGRADE;
        // The action is posted before the dialog is dismissed and success is reported, so the
        // button is back in place when the result appears.
        actionHost.post(new StateSequencer.SequenceEvent[]{event},
                new Runnable[]{new UpgradeAction(view, event)});
        dialog.dismiss();
        // ApiCode.NONE is paired with UPGRADE_SUCCESS to report success and not an error.
        flow.report(ApiCode.NONE, BizCode.UPGRADE_SUCCESS);
    }

    @Override
    public void onStarted(Presenter presenter) {
        SourceListener view = (SourceListener) presenter;
        StateSequencer.SequenceEvent event = StateSequencer.SequenceEvent.ONE_CLICK_UPGRADE;
        // Passing false keeps the one-click upgrade button disabled while an upgrade runs.
        actionHost.postEnabled(new StateSequencer.SequenceEvent[]{event},
                new boolean[]{false},
                new Runnable[]{new UpgradeAction(view, event)});
    }

    @Override
    public void onError(Presenter presenter, ApiCode code, BizCode bizCode) {
        SourceListener view = (SourceListener) presenter;
        StateSequencer.SequenceEvent event = StateSequencer.SequenceEvent.ONE_CLICK_UPGRADE;
        // Errors restore the upgrade action through post before the code is reported.
        actionHost.post(new StateSequencer.SequenceEvent[]{event},
                new Runnable[]{new UpgradeAction(view, event)});
        flow.report(code, bizCode);
    }

    @Override
    public void onStartFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        SourceListener view = (SourceListener) presenter;
        StateSequencer.SequenceEvent event = StateSequencer.SequenceEvent.ONE_CLICK_UPGRADE;
        actionHost.post(new StateSequencer.SequenceEvent[]{event},
                new Runnable[]{new UpgradeAction(view, event)});
        flow.report(code, bizCode);
    }

    @Override
    public void onStopped(Presenter presenter) {
        SourceListener view = (SourceListener) presenter;
        StateSequencer.SequenceEvent event = StateSequencer.SequenceEvent.ONE_CLICK_UPGRADE;
        actionHost.post(new StateSequencer.SequenceEvent[]{event},
                new Runnable[]{new UpgradeAction(view, event)});
    }

    @Override
    public void onUpgradeAvailable(SourceListener view, DialogManager.UpgradeInfo info) {
        // The dialog shows NEGATIVE and POSITIVE buttons, and the cancel listener ignores
        // cancellation, so cancelling leaves the source unchanged.
        flow.show(info,
                new Dialog2.DialogButton[]{Dialog2.DialogButton.NEGATIVE, Dialog2.DialogButton.POSITIVE},
                new DialogOkListener(info, view),
                new IgnoreCancelListener()
        );
    }

    private static final class IgnoreCancelListener implements Dialog2.DialogCancelListener {
        @Override
        public final void onCancel() {

        }
    }

    /**
     * Holds the offered UpgradeInfo and the SourceListener so a confirm click can apply that
     * info's kind and path.
     */
    private static final class DialogOkListener implements Dialog2.DialogButtonListener {
        private final SourceListener listener;
        private final DialogManager.UpgradeInfo info;

        DialogOkListener(DialogManager.UpgradeInfo info, SourceListener l) {
            this.info = info;
            this.listener = l;
        }

        @Override
        public final void onClick(Dialog2 d, Dialog2.DialogButton which) {
            switch (which)
            {
                case POSITIVE:
                    // The dialog is dismissed before the source changes, on both buttons.
                    d.dismiss();
                    // Kind 1 selects the system source, kind 2 the firmware source.
                    if (this.info.kind == 1) {
                        listener.onSourceChanged(SourceListener.Source.SYSTEM, this.info.path);
                    } else if (this.info.kind == 2) {
                        listener.onSourceChanged(SourceListener.Source.FIRMWARE, this.info.path);
                    }
                    // An info whose kind is neither 1 nor 2 only dismisses the dialog and changes
                    // no source.
                    break;
                case NEGATIVE:
                    d.dismiss();
                    break;
            }
        }
    }

    /**
     * Each publish creates a fresh instance, so the inherited one-second throttle applies per
     * posted instance.
     */
    public final class UpgradeAction extends ThrottledAction<SourceListener> {

        public UpgradeAction(SourceListener source, StateSequencer.SequenceEvent event) {
            super(source, event);
        }

        @Override
        public final void execute(SourceListener listener, StateSequencer.SequenceEvent event) {
            switch (event)
            {
                case ONE_CLICK_UPGRADE:
                    // Only ONE_CLICK_UPGRADE does anything; any other event is ignored.
                    listener.onEnd();
                    break;
            }
        }
    }

    /**
     * When no update is available nothing is shown and no action is posted.
     */
    @Override
    public void onNoUpdate() {

    }
}
