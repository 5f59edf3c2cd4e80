/*
 * Finishes a token login: success saves the session's token and then calls sendLoginInfo with 1
 * and the region, while errors go to showErrorDialog.
 */
package fca.login;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

public final class LoginTokenCallback implements FcaAuthClient.LoginListener {
    public final FcaLoginManager owner;

    public LoginTokenCallback(FcaLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onSuccess(SessionInfo session) {
        LoadingDialog.dismissCurrent(this.owner.context);
        this.owner.saveLoginToken(session);
        this.owner.sendLoginInfo(1, this.owner.region);
    }

    @Override
    public final void onError(int code, String message) {
        LoadingDialog.dismissCurrent(this.owner.context);
        String s = message;
        // Code -1 gets the network-failure text and a blank line in front of the server message.
        if (code == -1) {
            s = this.owner.context.getString(R.string.login_fail_network) + " \n\n" + message;
        }
        FcaLoginManager.showErrorDialog(this.owner, code, s);
    }
}
