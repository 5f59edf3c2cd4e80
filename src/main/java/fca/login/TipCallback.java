/*
 * Handles a login result by hiding the loading dialog and passing the getOemBuffer bytes to
 * sendCertificate; unlike ChallengeCallback2, it reports no remote state. Errors appear in a
 * confirm dialog.
 */
package fca.login;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

public final class TipCallback implements FcaAuthClient.LoginListener {
    public final FcaLoginManager owner;

    public TipCallback(FcaLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onSuccess(SessionInfo session) {
        LoadingDialog.dismissCurrent(this.owner.context);

        String buffer = session.getOemBuffer();
        FcaLoginManager manager = this.owner;
        // getBytes encodes with the platform default charset.
        manager.sendCertificate(buffer.getBytes());
    }

    @Override
    public final void onError(int code, String message) {
        LoadingDialog.dismissCurrent(this.owner.context);
        FcaLoginManager manager = this.owner;
        manager.showConfirmDialog(manager.context, R.string.fca_remote_tip2, R.string.btn_confirm, manager.getErrorMessage(code, message), false, new FcaLoginManager.FcaLoginCallback() {
            @Override
            public void onConfirm() {
            }

            // Skipping clears the stored credentials; confirming leaves them.
            @Override
            public void onSkip() {
                FcaLoginManager.clearCredentials(TipCallback.this.owner);
            }
        });
    }
}
