package fca.login;

/**
 * The buttons of the AutoAuth log-in error dialog of FcaAuthFlow: the first reports the failed
 * log-in to the vehicle software, skip shows the log-in dialog again.
 */
public final class StepCallback implements FcaLoginManager.FcaLoginCallback {
    public final FcaAuthFlow owner;
    public final int mode;
    public final String errorDesc;

    public StepCallback(FcaAuthFlow owner, int mode, String errorDesc) {
        this.owner = owner;
        this.mode = mode;
        this.errorDesc = errorDesc;
    }

    @Override
    public void onConfirm() {
        owner.sendResult(-1, errorDesc, owner.logType);
    }

    @Override
    public void onSkip() {
        owner.showLoginDialog(mode);
    }
}
