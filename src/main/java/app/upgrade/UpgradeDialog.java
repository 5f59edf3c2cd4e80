/*
 * MessageDialog for the upgrade download fragment whose dismiss also clears the fragment's
 * waitingInstall flag.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.MessageDialog;

public final class UpgradeDialog extends MessageDialog {
    public final UpgradeDownloadFragment host;
    
    public UpgradeDialog(UpgradeDownloadFragment host, Context context) {
        super(context);
        this.host = host;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared only after the base dismiss has run.
        host.waitingInstall = false;
    }
}
