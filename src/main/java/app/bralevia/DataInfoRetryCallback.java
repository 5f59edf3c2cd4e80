/*
 * Handles a condition data response for a DiagnosisDataTask with the same steps as
 * DataInfoCallback. It closes the loading dialog, then replies with an error code, the first
 * record's data info, a downloaded file's path, or a no-data frame.
 */
package app.bralevia;

import android.text.TextUtils;

import app.dialog.LoadingDialog;

public final class DataInfoRetryCallback implements ConditionDataTask.ConditionDataListener {
    public final DiagnosisDataTask task;

    public DataInfoRetryCallback(DiagnosisDataTask diagnosisDataTask) {
        this.task = diagnosisDataTask;
    }

    @Override // app.bralevia.ConditionDataTask.ConditionDataListener
    public final void onData(ConditionDataResponse conditionDataResponse) {
        LoadingDialog.dismissCurrent(this.task.context);
        // Nonzero codes are reported before the data is looked at; with a null response the method
        // falls through to replyNoData.
        if (conditionDataResponse != null && conditionDataResponse.getCode() != 0) {
            this.task.replyErrorCode(conditionDataResponse.getCode());
            return;
        }
        if (conditionDataResponse != null && conditionDataResponse.getData() != null && conditionDataResponse.getData().size() > 0) {
            final ConditionDataInfo conditionDataInfo = conditionDataResponse.getData().get(0);
            // Records after the first are ignored; a command file without a download URL is still
            // answered with its data info directly.
            if (!conditionDataInfo.isCmdFile() || TextUtils.isEmpty(conditionDataInfo.getDown_load_url())) {
                this.task.replyFileContent(conditionDataResponse.getData().get(0).getData_info());
                return;
            } else {
                this.task.uploader.downloadFile(conditionDataInfo.getDown_load_url(), conditionDataInfo.getData_info(), new ConditionDataTask.DownloadListener2() {
                    @Override // app.bralevia.ConditionDataTask.DownloadListener2
                    public final void onDownloaded(String path) {
                        // This frame goes out from the download callback, so the reply arrives
                        // after onData has already returned.
                        if (!TextUtils.isEmpty(path)) {
                            DataInfoRetryCallback.this.task.replyFileContent(path);
                        } else {
                            DataInfoRetryCallback.this.task.replyNoData();
                        }
                    }
                });
                return;
            }
        }
        this.task.replyNoData();
    }
}
