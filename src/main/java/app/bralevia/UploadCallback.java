/*
 * Finishes an upload for DiagnosisDataTask: it closes the loading dialog, stores the upload flag
 * on currentRecord and saves that record through PathHelper. It then sends the record's data file
 * path as a frame.
 */
package app.bralevia;

import app.dialog.LoadingDialog;

public final class UploadCallback implements ConditionDataTask.BooleanResultListener {
    public final DiagnosisDataTask task;

    public UploadCallback(DiagnosisDataTask diagnosisDataTask) {
        this.task = diagnosisDataTask;
    }

    @Override // app.bralevia.ConditionDataTask.BooleanResultListener
    public final void onResult(boolean uploaded) {
        LoadingDialog.dismissCurrent(this.task.context);
        // currentRecord is used without a null check, so it must be set before this callback runs.
        this.task.currentRecord.setUpload(uploaded);
        PathHelper.getInstance(this.task.context).save(this.task.currentRecord);
        DiagnosisDataTask diagnosisDataTask = this.task;
        diagnosisDataTask.replyFilePath(diagnosisDataTask.currentRecord.getDataInfoFilePath(true));
    }
}
