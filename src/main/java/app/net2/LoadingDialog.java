package app.net2;

import android.content.Context;

import app.dialog.DownloadProgressDialog;

/**
 * Progress dialog for HttpHelper.downloadFile. Its final status and dismissal come from
 * DownloadFinisher and DownloadCallback.
 */
public final class LoadingDialog extends DownloadProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    // nothing to do when the download finishes
    @Override
    public final void onDownloadFinished(boolean finished) {

    }
}
