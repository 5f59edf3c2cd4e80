package app.ecu.download;

import android.content.Context;

public final class LoginLoadingDialog extends AddToTableListener {

    public final LoginTask loginTask;

    public LoginLoadingDialog(LoginTask loginTask, Context context) {
        super(context);
        this.loginTask = loginTask;
    }
}
