/*
 * Closes the loading dialog and reports login failure with code 0 to FcaLoginManager whatever the
 * tracking result, because the flag is never read.
 */
package fca.login;

import app.dialog.LoadingDialog;

public final class TrackCallback implements FcaManager.TrackResultCallback {
    public final FcaLoginManager owner;

    public TrackCallback(FcaLoginManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(boolean flag) {
        LoadingDialog.dismissCurrent(owner.context);
        owner.sendLoginFailure(0);
    }
}
