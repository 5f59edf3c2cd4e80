package app.util5;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

import http.RequestException;

public final class MaintenanceErrorTask implements Runnable {
    public final RequestException error;
    public final MaintenancePresenter.RequestCallback owner;

    /**
     * Holds the request error so its message can be shown after the dialog closes.
     */
    public MaintenanceErrorTask(MaintenancePresenter.RequestCallback owner, RequestException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        this.owner.outer.view.getActivity();
        // The loading dialog is closed before the toast, so the message is not shown behind it.
        LoadingDialog.dismissByKey("MaintainancePersenter");
        ToastUtils.show(this.owner.outer.view.getActivity(), this.error.getMessage());
    }
}
