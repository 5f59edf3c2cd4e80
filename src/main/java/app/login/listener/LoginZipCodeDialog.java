/*
 * Ties the zipcode dialog to a LoginDialog, whose zipcode field and sendRequest the base class
 * reaches by casting on submit.
 */
package app.login.listener;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginDialog;

import remote.EmailInfoResponse;

public final class LoginZipCodeDialog extends ZipCodeDialog {
    public final LoginDialog activity;

    public LoginZipCodeDialog(LoginDialog loginDialog, Context context, EmailInfoResponse erpTipDialog) {
        super(context, erpTipDialog);
        this.activity = loginDialog;
    }
}
