/*
 * Dialog that reports the end of an upload back to SendDiagnosticLogActivity1 and notifies its
 * listener on cancel.
 */
package app.setting;

import android.content.Context;

import app.dialog.DownloadProgressDialog;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

public final class UploadProgressController extends DownloadProgressDialog {
    public final SendDiagnosticLogActivity1 activity;
    public UploadProgressController(SendDiagnosticLogActivity1 activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onDownloadFinished(boolean cancel) {
        if (cancel) {
            activity.downloadListener.onCancel();
        }else {
            if (activity.downloadDialog != null) {
                activity.downloadDialog.show();
            }
        }
    }



}
