/*
 * Shows an error message in a titled dialog on the manager's context. When the user confirms, it
 * reports failure to the SignatureCallback by calling onSigned(null); cancelling does nothing.
 * CertificateSignTask posts it to the manager's handler, so the dialog is built on that thread.
 */
package fca.login;

import android.content.Context;

import com.renvenix.x431.R;

import app.util5.DialogManager;

public final class ErrorDialogTask implements Runnable {
    public final FcaManager.SignatureCallback callback;
    public final String message;
    public final FcaManager manager;

    @Override
    public void run() {
        // A new DialogManager replaces whatever FcaManager.dialog held, so the field refers to the
        // latest dialog shown.
        manager.dialog = new DialogManager();
        DialogManager dialogmanager = manager.dialog;
        Context context = manager.context;
        String s = message;
        int i = R.string.fca_remote_tip2;
        int j = R.string.btn_confirm;
        dialogmanager.showDialogTitled(context, s, i, j, false, new DialogManager.DialogButtonListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                callback.onSigned(null);
            }
        });
    }

    public ErrorDialogTask(FcaManager fcamanager, String message, FcaManager.SignatureCallback callback) {
        super();
        manager = fcamanager;
        this.message = message;
        this.callback = callback;
    }
}
