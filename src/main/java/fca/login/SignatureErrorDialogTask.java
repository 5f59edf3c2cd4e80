/*
 * Displays an error text in a titled dialog built from the manager's context. Pressing confirm
 * calls onSigned(null) on the SignatureCallback, so it sees a failed signature; cancel is ignored.
 * SignatureRequestTask posts this task to the manager's handler, so the dialog is created on that
 * thread.
 */
package fca.login;

import android.content.Context;

import com.renvenix.x431.R;

import app.util5.DialogManager;

public final class SignatureErrorDialogTask
        implements Runnable {
    public final FcaManager.SignatureCallback callback;
    public final String message;
    public final FcaManager manager;

    @Override
    public void run() {
        // Replaces any previous FcaManager.dialog, which from then on refers to this dialog.
        this.manager.dialog = new DialogManager();
        DialogManager dialogManager = this.manager.dialog;
        Context context = this.manager.context;
        String text = this.message;
        int titleRes = R.string.fca_remote_tip2;
        int buttonRes = R.string.btn_confirm;
        dialogManager.showDialogTitled(context, text, titleRes, buttonRes, false, new DialogManager.DialogButtonListener() {
            public void onCancel()
            {

            }

            public void onConfirm()
            {
                callback.onSigned(null);
            }
        });
    }

    public SignatureErrorDialogTask(FcaManager manager, String message, FcaManager.SignatureCallback callback) {
        super();
        this.manager = manager;
        this.message = message;
        this.callback = callback;
    }
}
