/*
 * Runnable for a failed credentials request that closes the maintenance presenter's keyed loading
 * dialog and shows the error message as a toast on the owning fragment's activity.
 */
package app.util5;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

import com.auth0.android.authentication.storage.CredentialsManagerException;

public final class MaintenanceErrorTask implements Runnable {
    public final CredentialsManagerException error;
    public final MaintenancePresenter.RequestCallback owner;

    public MaintenanceErrorTask(MaintenancePresenter.RequestCallback owner, CredentialsManagerException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        this.owner.outer.fragment.getActivity();
        LoadingDialog.dismissByKey("MaintainancePersenter");
        ToastUtils.show(this.owner.outer.fragment.getActivity(), this.error.getMessage());
    }
}
