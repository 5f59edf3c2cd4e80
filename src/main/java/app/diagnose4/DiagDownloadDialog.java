/*
 * Download progress dialog that reacts to the end of a download: a cancel is passed to the
 * listener, and otherwise the dialog is shown again unless the controller reports downloads idle.
 */
package app.diagnose4;

import android.content.Context;

import app.dialog.DownloadProgressDialog;
import download.DocViewer;

public final class DiagDownloadDialog extends DownloadProgressDialog {

    private final DiagnoseController owner;
    private final DocViewer listener;

    public DiagDownloadDialog(DiagnoseController controller, Context context, DocViewer listener) {
        super(context);
        this.owner = controller;
        this.listener = listener;
    }

    @Override
    public final void onDownloadFinished(boolean cancelled) {
        if (cancelled) {
            this.listener.onCancel();
        } else if (!this.owner.downloadIdle) {
            show();
        }
    }
}
