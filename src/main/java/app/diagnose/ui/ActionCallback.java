package app.diagnose.ui;

import app.diagnose4.HealthCheckManager;
import app.util5.DialogManager;

/**
 * Confirm-dialog handler: upload with check, then reload.
 */
public final class ActionCallback implements DialogManager.DialogButtonListener {
    public final FaultCodeFragment owner;

    public ActionCallback(FaultCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        HealthCheckManager.instance.uploadWithCheck(owner.mContext, new HealthCheckManager.BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // Reloads whatever the upload result was.
                owner.controller.reload(0);
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
