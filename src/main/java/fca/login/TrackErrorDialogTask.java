/*
 * Shows the tracking error text in a titled dialog on the manager's context. Confirming reports
 * onResult(false) to the TrackResultCallback, and cancel does nothing. TrackResponseTask posts it
 * to the manager's handler, so the dialog is built on that thread.
 */
package fca.login;

import android.content.Context;

import com.renvenix.x431.R;

import app.util5.DialogManager;

public final class TrackErrorDialogTask implements Runnable {
    public final FcaManager.TrackResultCallback callback;
    public final String msg;
    public final FcaManager manager;

    @Override
    public void run() {
        // Replaces FcaManager.dialog with the new DialogManager, dropping any earlier reference.
        manager.dialog = new DialogManager();
        DialogManager dialogmanager = manager.dialog;
        Context context = manager.context;
        String s = msg;
        int i = R.string.fca_remote_tip2;
        int j = R.string.btn_confirm;
        dialogmanager.showDialogTitled(context, s, i, j, false, new DialogManager.DialogButtonListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                callback.onResult(false);
            }
        });
    }

    public TrackErrorDialogTask(FcaManager fcamanager, String s, FcaManager.TrackResultCallback trackresultcallback) {
        super();
        manager = fcamanager;
        msg = s;
        callback = trackresultcallback;
    }
}
