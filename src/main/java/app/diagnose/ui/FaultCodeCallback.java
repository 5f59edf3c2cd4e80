/*
 * Dialog button handler: cancel does nothing, while confirm runs the health manager's checked
 * upload with the owner's context and then switches the owner's controller to tab 0, whatever the
 * result.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;
import app.util5.DialogManager;

public final class FaultCodeCallback implements DialogManager.DialogButtonListener {
    public final FaultCodeFragment2 owner;

    public FaultCodeCallback(FaultCodeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        DensoHealthManager.instance.uploadWithCheck(this.owner.mContext, new DensoHealthManager.BooleanCallback() {

            @Override
            public final void onResult(boolean success) {
                FaultCodeCallback.this.owner.controller.showTab(0);
            }
        });
    }
}
