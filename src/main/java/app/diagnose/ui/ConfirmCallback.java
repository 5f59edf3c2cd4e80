/*
 * Forwards the ActionCallback readiness signal to the owning fragment by reporting diagnose result
 * code 1 through handleDiagnoseResult.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class ConfirmCallback implements DensoHealthManager.ActionCallback {

    public final BaseDiagnoseFragment owner;

    public ConfirmCallback(BaseDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        owner.handleDiagnoseResult(1);
    }
}
