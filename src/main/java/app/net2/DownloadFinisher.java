/*
 * Runs on the main handler after a download ends and reports through the download's
 * ResponseCallback. It sends 0 with the file path when owner.downloadSuccess is set, otherwise 1
 * with the same path, and dismisses the progress dialog either way.
 */
package app.net2;

import com.renvenix.x431.R;

public final class DownloadFinisher implements Runnable {
    public final DownloadCallback downloadCallback;

    @Override
    public final void run() {
        if (downloadCallback.owner.downloadSuccess) {
            downloadCallback.owner.progressDialog.setStatusText(R.string.down_state_2);
            downloadCallback.callback.onResult(0, downloadCallback.path);
        } else {
            downloadCallback.owner.progressDialog.setStatusText(R.string.down_state_3);
            downloadCallback.callback.onResult(1, downloadCallback.path);
        }
        downloadCallback.owner.progressDialog.dismiss();
    }

    public DownloadFinisher(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }
}
