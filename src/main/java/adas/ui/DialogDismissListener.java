/*
 * Forwards an Android dialog dismissal to the cancel listener stored in DialogData.
 */
package adas.ui;

import android.content.DialogInterface;

import com.belvorix.adas.bean.DialogData;

import dialogs.Dialog2;

/**
 * Android calls onDismiss on every dismissal, whatever its cause, so the cancel listener runs on
 * each of them.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogData dialogData;

    public DialogDismissListener(DialogData dialogData) {
        this.dialogData = dialogData;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogData dialogData = this.dialogData;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogData, "$dialogData");
        Dialog2.DialogCancelListener onCancelListener = dialogData.getOnCancelListener();
        // DialogData may hold no cancel listener; the dismissal then triggers nothing further.
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }
}
