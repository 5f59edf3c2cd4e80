package support2;

import android.content.DialogInterface;

/**
 * Cancel of HomeClickHandler's own trial-count tip: dismisses it and drops the reference, so the
 * next tip is a new dialog.
 */
public final class TipCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        if (HomeClickHandler.usageTipDialog != null) {
            HomeClickHandler.usageTipDialog.dismiss();
        }
        HomeClickHandler.usageTipDialog = null;
    }
}
