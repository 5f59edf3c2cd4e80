/*
 * Turns the answer to a condition data request into one reply frame on the DiagnosisDataTask. It
 * closes the loading dialog first. It then sends an error code, the first record's data info as a
 * path, or the local path of a downloaded file; anything else becomes a no-data reply.
 */
package app.bralevia;

import android.text.TextUtils;

import app.dialog.LoadingDialog;

public final class DataInfoCallback implements ConditionDataTask.ConditionDataListener {
    public final DiagnosisDataTask task;

    public DataInfoCallback(DiagnosisDataTask diagnosisDataTask) {
        this.task = diagnosisDataTask;
    }

    @Override // app.bralevia.ConditionDataTask.ConditionDataListener
    public final void onData(ConditionDataResponse conditionDataResponse) {
        LoadingDialog.dismissCurrent(this.task.context);
        // A nonzero code wins over any data; a null response skips this check and ends in
        // replyNoData.
        if (conditionDataResponse != null && conditionDataResponse.getCode() != 0) {
            this.task.replyErrorCode(conditionDataResponse.getCode());
            return;
        }
        if (conditionDataResponse != null && conditionDataResponse.getData() != null && conditionDataResponse.getData().size() > 0) {
            final ConditionDataInfo conditionDataInfo = conditionDataResponse.getData().get(0);
            // Only the first record counts; unless it is a command file with a download URL, its
            // data info is sent as is.
            if (!conditionDataInfo.isCmdFile() || TextUtils.isEmpty(conditionDataInfo.getDown_load_url())) {
                this.task.replyFileContent(conditionDataResponse.getData().get(0).getData_info());
                return;
            } else {
                this.task.uploader.downloadFile(conditionDataInfo.getDown_load_url(), conditionDataInfo.getData_info(), new ConditionDataTask.DownloadListener2() {
                    @Override // app.bralevia.ConditionDataTask.DownloadListener2
                    public final void onDownloaded(String path) {
                        // An empty path from the download means no file was produced, so a no-data
                        // frame is sent instead.
                        if (!TextUtils.isEmpty(path)) {
                            DataInfoCallback.this.task.replyFileContent(path);
                        } else {
                            DataInfoCallback.this.task.replyNoData();
                        }
                    }
                });
                return;
            }
        }
        this.task.replyNoData();
    }
}
