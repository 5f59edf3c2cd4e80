/*
 * Supplies cancel and confirm handling for a ResponseObserver's dialog: cancel only closes the
 * current loading dialog, while confirm saves the observer's task through CertDataUtils, then
 * closes the observer's dialog and finally the loading dialog.
 */
package app.dialog;

import app.cert.CertDataUtils;

public final class AdDismissAction extends DialogHelper {

    public final ResponseObserver owner;

    public AdDismissAction(ResponseObserver owner) {
        this.owner = owner;
    }


    @Override
    public final void onCancel() {
        LoadingDialog.dismissCurrent(owner.dialog.context);
    }


    @Override
    public final void onConfirm() {
        CertDataUtils.saveCertData(owner.task);
        owner.dialog.dismiss();
        LoadingDialog.dismissCurrent(owner.dialog.context);
    }
}
