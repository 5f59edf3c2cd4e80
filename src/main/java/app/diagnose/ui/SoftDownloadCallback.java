/*
 * Handles the reply to a soft download. Result 0 passes the returned string to the fragment's data
 * manager and records the current time, in seconds, as that soft's last download time. Any other
 * result shows a failure toast.
 */
package app.diagnose.ui;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import http.ResponseCallback;

public final class SoftDownloadCallback implements ResponseCallback {
    public final String softId;
    public final DiagnoseDataFragment parent;

    @Override
    public final void onResult(int success, Object soft) {
        if (success == 0) {
            this.parent.dataManager.replyFileContent((String) soft);
            this.parent.downloader.saveLastTime(this.softId, System.currentTimeMillis() / 1000L);
        } else
            ToastUtils.show(this.parent.mContext, R.string.down_state_3);
    }

    public SoftDownloadCallback(DiagnoseDataFragment diagnoseDataFragment, String softwareId) {
        this.parent = diagnoseDataFragment;
        this.softId = softwareId;
    }
}
