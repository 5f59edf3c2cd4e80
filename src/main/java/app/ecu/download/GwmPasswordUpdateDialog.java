package app.ecu.download;

import android.content.Context;

/** The password change of the ECU-service account, sent by the login task that opened it. */
public final class GwmPasswordUpdateDialog extends PasswordUpdateDialog {
    public final LoginTask passwordUpdater;

    public GwmPasswordUpdateDialog(Context context, LoginTask passwordUpdater) {
        super(context);
        this.passwordUpdater = passwordUpdater;
    }
}
