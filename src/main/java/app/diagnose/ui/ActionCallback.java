/*
 * Dialog button listener: confirm runs the health manager's checked upload, and when that reports
 * back the owner's controller switches to tab 0 whatever the result is. Cancel does nothing.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;
import app.util5.DialogManager;

public final class ActionCallback implements DialogManager.DialogButtonListener {
    public final FaultCodeFragment owner;

    public ActionCallback(FaultCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        DensoHealthManager.instance.uploadWithCheck(owner.mContext, new DensoHealthManager.BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                owner.controller.showTab(0);
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
