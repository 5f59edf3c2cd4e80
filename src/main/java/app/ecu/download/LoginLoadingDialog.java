/*
 * LoginDialog fixed to mode 1, so it stores entered credentials locally and reports to the given
 * LoginTask without sending a login request.
 */
package app.ecu.download;

import android.content.Context;

public final class LoginLoadingDialog extends LoginDialog {

    public final LoginTask loginTask;

    public LoginLoadingDialog(LoginTask loginTask, Context context) {
        super(context);
        this.loginTask = loginTask;
    }

    @Override
    int mode() {
        return 1;
    }

    @Override
    LoginTask owner() {
        return loginTask;
    }
}
