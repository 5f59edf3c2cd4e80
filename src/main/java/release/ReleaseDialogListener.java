/*
 * Turns release results into UI feedback for a ReleaseDialog, and callers run it on the UI thread.
 * Both paths first dismiss the loading indicator. Failure then toasts the release-failure text
 * with the message on a new line, while success closes the dialog and toasts success.
 */
package release;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

public final class ReleaseDialogListener implements FittingsRequests.ReleaseListener {
    public final ReleaseDialog a;

    public ReleaseDialogListener(ReleaseDialog dialog) {
        this.a = dialog;
    }

    @Override
    public void onFailure(String message) {
        LoadingDialog.dismissCurrent(this.a.getContext());
        ToastUtils.showToastText(this.a.getContext(), this.a.getContext().getString(R.string.release_failure) + "\n" + message);
    }

    @Override
    public void onSuccess() {
        LoadingDialog.dismissCurrent(this.a.getContext());
        this.a.dismiss();
        ToastUtils.showToast(this.a.getContext(), R.string.release_success);
    }
}
