/*
 * Mirrors status events for one software download onto the controller's progress dialog and passes
 * them on. An event is handled only when its id equals the controller's downloadingSoftId, so
 * events for other downloads leave the dialog alone. Start and progress show the installing style,
 * and finish and success show the downloading style. A warning, or an error with a nonzero code,
 * ends the download: it marks the controller idle, clears the id, closes both dialogs and routes
 * the outcome to one receiver.
 */
package app.diagnose4;

import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import download.DocViewer;
import app.listener2.StatusListener;

public final class DownloadStateListener implements StatusListener {

    private final DiagnoseController owner;
    /**
     * Optional receiver of forwarded events; each use checks it for null.
     */
    private final DocViewer listener;

    public DownloadStateListener(DiagnoseController controller, DocViewer listener) {
        this.owner = controller;
        this.listener = listener;
    }

    @Override
    public final void onStart(String str) {
        // Each event id must be non-null, since equals is called on it.
        if (str.equals(this.owner.downloadingSoftId)) {
            this.owner.downloadDialog.setStatusText(R.string.down_state_7);
            this.owner.downloadDialog.setStatusTextColor(R.color.installing);
            // The installing drawable is set only while the lanvoria flag is off; with the flag
            // on, the bar keeps its current drawable.
            if (!GDApplication.lanvoria) {
                this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
        }
    }

    @Override
    public final void onFinish(String str) {
        if (str.equals(this.owner.downloadingSoftId)) {
            this.owner.downloadDialog.setStatusText(R.string.down_state_1);
            if (!GDApplication.lanvoria) {
                this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            this.owner.downloadDialog.setStatusTextColor(R.color.downloading);
        }
    }

    @Override
    public final void onProgress(String str, int progress) {
        if (str.equals(this.owner.downloadingSoftId)) {
            this.owner.downloadDialog.setStatusText(R.string.down_state_7);
            this.owner.downloadDialog.setStatusTextColor(R.color.installing);
            if (!GDApplication.lanvoria) {
                this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
            this.owner.downloadDialog.setProgress(progress);
            if (this.listener != null) {
                this.listener.onProgress(str, progress);
            }
        }
    }

    @Override
    public final void onWarning(String str, int code) {
        if (str.equals(this.owner.downloadingSoftId)) {
            // Marking the controller idle and resetting the id first means a repeat event for this
            // id no longer passes the check above.
            this.owner.downloadIdle = true;
            this.owner.downloadingSoftId = "";
            this.owner.downloadDialog.dismissConfirmDialog();
            // Code 0 is the success case: it broadcasts softs_added when a diagnose activity
            // exists and shows the installed style, while any other code shows the failure style.
            if (code == 0) {
                if (this.owner.diagActivity != null) {
                    this.owner.diagActivity.sendBroadcast(new Intent("softs_added"));
                }
                this.owner.downloadDialog.setStatusText(R.string.down_state_4);
                this.owner.downloadDialog.setStatusTextColor(R.color.install_success);
                // Here the lanvoria flag chooses between two success drawables instead of skipping
                // the change.
                if (GDApplication.lanvoria) {
                    this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_lanvoria);
                } else {
                    this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini);
                }
            } else {
                this.owner.downloadDialog.setStatusText(R.string.down_state_5);
                this.owner.downloadDialog.setStatusTextColor(R.color.download_fail);
                this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
            }
            this.owner.downloadDialog.dismissDialog();
            // At most one receiver hears the outcome: the listener when not waiting, or
            // downloadCallback while waiting. A null receiver on the chosen side means nobody is
            // told.
            if (!this.owner.waitingDownload && this.listener != null) {
                this.listener.onWarning(str, code);
            } else if (this.owner.waitingDownload && this.owner.downloadCallback != null) {
                this.owner.downloadCallback.onWarning(str, code);
            }
            // the wait ends with the download: a later download reaches only its own listener
            this.owner.waitingDownload = false;
            this.owner.downloadCallback = null;
        }
    }

    @Override
    public final void onError(String str, int code) {
        if (str.equals(this.owner.downloadingSoftId)) {
            // Code 0 only updates the text and tells the listener, even while waiting; the id, the
            // idle flag and both dialogs stay as they are.
            if (code == 0) {
                this.owner.downloadDialog.setStatusText(R.string.down_state_2);
                if (this.listener != null) {
                    this.listener.onError(str, code);
                }
            } else {
                // A nonzero code ends the download the same way onWarning does, but sends no
                // broadcast.
                this.owner.downloadDialog.setStatusText(R.string.down_state_3);
                this.owner.downloadDialog.setStatusTextColor(R.color.download_fail);
                this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                this.owner.downloadDialog.dismissConfirmDialog();
                this.owner.downloadDialog.dismissDialog();
                this.owner.downloadIdle = true;
                this.owner.downloadingSoftId = "";
                if (!this.owner.waitingDownload && this.listener != null) {
                    this.listener.onError(str, code);
                } else if (this.owner.waitingDownload && this.owner.downloadCallback != null) {
                    this.owner.downloadCallback.onError(str, code);
                }
                this.owner.waitingDownload = false;
                this.owner.downloadCallback = null;
            }
        }
    }

    @Override
    public final void onSuccess(String str, int progress) {
        if (str.equals(this.owner.downloadingSoftId)) {
            this.owner.downloadDialog.setStatusText(R.string.down_state_1);
            if (!GDApplication.lanvoria) {
                this.owner.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            this.owner.downloadDialog.setStatusTextColor(R.color.downloading);
            // Success acts as a progress update in the downloading style, not as the end of the
            // download.
            this.owner.downloadDialog.setProgress(progress);
            if (this.listener != null) {
                this.listener.onSuccess(str, progress);
            }
        }
    }
}
