package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import http.ResponseCallback;
import obd.report.ReportData;

/**
 * Result of the ADAS report upload (AdasReportUploader): closes the loading dialog, then handles
 * it as any report upload (ReportUploadCallback): on success the report's remote URL and id are
 * saved and passed on, on failure a retry is offered.
 */
public final class AdasUploadCallback implements ResultListener {
    public final ReportUploader owner;
    public final Context context;
    public final ReportData report;
    public final ResponseCallback callback;

    public AdasUploadCallback(ReportUploader owner, Context context, ReportData report, ResponseCallback callback) {
        this.owner = owner;
        this.context = context;
        this.report = report;
        this.callback = callback;
    }

    /** The upload failed (1 when there was no network). */
    @Override
    public final void onResult(int result) {
        LoadingDialog.dismissCurrent(context);
        new ReportUploadCallback(owner, context, report, callback).onResult(-2, null);
    }

    /** The upload succeeded: the bundle carries report_url and report_url_id. */
    @Override
    public final void onData(Bundle data) {
        LoadingDialog.dismissCurrent(context);
        new ReportUploadCallback(owner, context, report, callback).onResult(0, data);
    }
}
