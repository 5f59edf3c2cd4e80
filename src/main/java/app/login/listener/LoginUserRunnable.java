/*
 * Holds a user name and a login activity, and when run passes that name to the activity's
 * setTitle2.
 */
package app.login.listener;

import com.renvenix.x431pro.activity.login.LoginActivity;

public final class LoginUserRunnable implements Runnable {
    public final String userName;
    public final LoginActivity activity;

    public LoginUserRunnable(LoginActivity activity, String s) {
        this.activity = activity;
        this.userName = s;
    }

    @Override
    public final void run() {
        activity.setTitle2(userName);
    }
}
