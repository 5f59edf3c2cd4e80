/*
 * Finishes the challenge request for an FcaAuthFlow by closing the loading dialog. Code 0 forwards
 * the response through feedBackStep under loginUrl, and any other code shows a non-cancellable
 * error dialog built by getErrorMessage.
 */
package fca.login;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

import http.ResponseCallback;

public final class ChallengeCallback implements ResponseCallback {
    public final FcaAuthFlow flow;

    public ChallengeCallback(FcaAuthFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onResult(final int errorCode, final Object response) {
        LoadingDialog.dismissCurrent(flow.context);
        if (errorCode == 0) {
            flow.feedBackStep(flow.loginUrl, 0, "Success", (String) response);
        } else {
            flow.showConfirmDialog(flow.context, R.string.fca_remote_tip2, R.string.btn_confirm, flow.getErrorMessage(errorCode, (String) response), false, new FcaLoginManager.FcaLoginCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onSkip() {
                    // Only the skip button wipes the stored tokens and reports the code and
                    // response text; confirm just closes the dialog.
                    flow.clearSession(flow.loginUrl, errorCode, (String) response);
                }
            });
        }
    }
}
