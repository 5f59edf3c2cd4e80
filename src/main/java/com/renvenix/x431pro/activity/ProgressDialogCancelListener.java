/*
 * On cancel, dismisses the host fragment's confirmDialog if one is present and sets the field to
 * null, in the same way as DialogDismissCancelListener.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

public final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    public final HomeFragment2 host;

    public ProgressDialogCancelListener(HomeFragment2 host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (host.confirmDialog != null) {
            host.confirmDialog.dismiss();
        }
        host.confirmDialog = null;
    }
}
