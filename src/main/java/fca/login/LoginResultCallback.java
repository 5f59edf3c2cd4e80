/*
 * Completes a login started from the dialog. Success saves the returned session and reports code 0
 * with the dialog's region as log_type. Failure goes through handleLoginFailure with the mode kept
 * in the click listener, prefixing network text only for code -1, the same way the refresh path in
 * authenticate does.
 */
package fca.login;

import app.dialog.LoadingDialog;

import com.renvenix.x431.R;

public final class LoginResultCallback implements FcaAuthClient.LoginListener {
    public final LoginClickListener clickListener;

    public LoginResultCallback(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess(SessionInfo byAccessToken) {
        LoadingDialog.dismissCurrent(clickListener.flow.context);
        FcaAuthFlow flow = clickListener.flow;
        flow.saveLoginToken(byAccessToken);
        flow.sendResult(0, "success", flow.logType);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        LoadingDialog.dismissCurrent(clickListener.flow.context);
        String errorDesc22 = errorCode == -1 ? clickListener.flow.context.getString(R.string.login_fail_network) + " \n\n" + errorMessage : errorMessage;
        FcaAuthFlow.handleLoginFailure(clickListener.flow, errorCode, errorDesc22, clickListener.mode);
    }
}
