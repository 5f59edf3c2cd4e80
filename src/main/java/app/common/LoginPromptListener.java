/*
 * Handles three RegisterPrompt callbacks for the given activity holder: login opens the login
 * screen through LoginHelper, onOpenRegistration starts RegistActivity from the holder's context,
 * and onRegister ends the process with System.exit(0).
 */
package app.common;

import android.content.Intent;

import com.renvenix.x431pro.activity.login.RegistActivity;

import app.dialog.RegisterPrompt;

public final class LoginPromptListener extends RegisterPrompt {
    public final BaseCloseAction activity;

    public LoginPromptListener(BaseCloseAction activity) {
        this.activity = activity;
    }

    @Override
    public final void onLogin() {
        LoginHelper.startLoginActivity(activity.context);
    }

    @Override
    public final void onRegister() {
        System.exit(0);
    }

    @Override
    public final void onOpenRegistration() {
        Intent intent = new Intent(activity.context, RegistActivity.class);
        activity.context.startActivity(intent);
    }
}
