/*
 * Maps a login prompt's answers onto FcaLoginManager: confirming calls sendLoginInfo with 2 and
 * the manager's region, and skipping reopens the login dialog.
 */
package fca.login;

public final class ActionCallback implements FcaLoginManager.FcaLoginCallback {
    public final FcaLoginManager owner;

    public ActionCallback(FcaLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public void onConfirm() {
        owner.sendLoginInfo(2, owner.region);
    }

    @Override
    public void onSkip() {
        owner.showLoginDialog();
    }
}
