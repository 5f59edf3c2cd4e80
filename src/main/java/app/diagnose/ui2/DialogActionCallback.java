/*
 * Dialog callback bound to one software id and name. Confirming calls softLauncher.confirmSoft;
 * cancelling starts the software through startSoft with -1 as the first argument.
 */
package app.diagnose.ui2;

import app.dialog.DialogHelper;

public final class DialogActionCallback extends DialogHelper {
    public final SoftwareDetailFragment owner;
    public final String softId;
    public final String softName;

    public DialogActionCallback(SoftwareDetailFragment carSoftDialog, String softwareId, String softwareName) {
        this.owner = carSoftDialog;
        this.softId = softwareId;
        this.softName = softwareName;
    }

    @Override
    public final void onConfirm() {
        owner.softLauncher.confirmSoft(softId, softName);
    }

    @Override
    public final void onCancel() {
        owner.softLauncher.startSoft(-1, softId, softName);
    }
}
