/*
 * Handles the challenge login result: success hides the loading dialog, passes the session's
 * getSgwChallengeResponse value to sendCertificate and only then reports remote state "1"; an
 * error shows its message in a confirm dialog.
 */
package fca.login;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

public final class ChallengeCallback2 implements FcaAuthClient.LoginListener {
    public final FcaLoginManager owner;

    public ChallengeCallback2(FcaLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onSuccess(SessionInfo session) {
        LoadingDialog.dismissCurrent(this.owner.context);

        String challenge = session.getSgwChallengeResponse();
        FcaLoginManager manager = this.owner;
        // getBytes encodes with the platform default charset, UTF-8 on Android.
        manager.sendCertificate(challenge.getBytes());
        this.owner.notifyRemoteState("1");
    }

    @Override
    public final void onError(int code, String message) {
        LoadingDialog.dismissCurrent(this.owner.context);
        FcaLoginManager manager = this.owner;
        manager.showConfirmDialog(manager.context, R.string.fca_remote_tip2, R.string.btn_confirm, manager.getErrorMessage(code, message), false, new FcaLoginManager.FcaLoginCallback() {
            @Override
            public void onConfirm() {
            }

            // Only the skip choice clears the stored credentials; confirming just closes the
            // dialog.
            @Override
            public void onSkip() {
                FcaLoginManager.clearCredentials(ChallengeCallback2.this.owner);
            }
        });
    }
}
