/*
 * A MessageDialog whose dismiss override only delegates to the parent; UpgradeMessageHandler uses
 * it for the connector-suspend notice.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.MessageDialog;

public final class SoftwareUpdateDialog extends MessageDialog {

    public SoftwareUpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
