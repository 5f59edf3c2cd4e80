/*
 * Response callback that first dismisses the fragment's loading dialog on every call. Code 4 calls
 * the fragment's delayedStartDiagnosis. Any other code uploads big-data event 4 with the
 * fragment's serial number and shows an error dialog whose text includes the software name. The
 * data argument is cast to String but not otherwise used.
 */
package app.diagnose.ui;

import com.renvenix.x431.R;

import app.callback.ResponseCallback;
import logging.Logger2;
import app.util5.BigDataUploader;

public final class DownloadCallbackListener implements ResponseCallback {
    public final BaseDiagnoseFragment fragment;

    public DownloadCallbackListener(BaseDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int code, int current, int total, String message, Object data) {
        String resultString = (String) data;
        this.fragment.loadingDialog.dismiss();
        if (code == 4) {
            this.fragment.delayedStartDiagnosis();
            Logger2.record("haizhi", "");
        } else {
            BigDataUploader.uploadBigData(4, this.fragment.serialNo);
            Logger2.record("haizhi", "");
            BaseDiagnoseFragment fragment = this.fragment;
            BaseDiagnoseFragment.showErrorDialog(fragment, fragment.getString(R.string.soft_download_tip, fragment.softwareName));
        }
    }
}
