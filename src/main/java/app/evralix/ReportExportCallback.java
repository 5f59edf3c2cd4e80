/*
 * Receives the exit-notice dialog result and exports the report only on code 0, choosing the path
 * by isLocalDiagnose.
 */
package app.evralix;

import android.app.Activity;

import org.json.JSONObject;

import http.ResponseCallback;

/**
 * 导出报告回调
 */
public final class ReportExportCallback implements ResponseCallback {

    public final ReportGenerator reportGenerator;
    public final Activity activity;

    public ReportExportCallback(ReportGenerator rg, Activity activity) {
        reportGenerator = rg;
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, Object o) {
        if (code != 0) return;
        ReportGenerator rg = reportGenerator;
        // When local, the report JSON is built, saved and uploaded here, and ReportUploadCallback
        // forwards it and finishes. Otherwise uploadReport does the whole job, and
        // DiagnoseExitCallback exits diagnosis afterwards.
        if (rg.isLocalDiagnose) {
            // 构建 JSON 并上传，上传完成回调 ReportUploadCallback
            JSONObject json = rg.buildReportJson(activity);
            ReportGenerator.uploadUsageData(activity, json,
                    new ReportUploadCallback(this, json));
        } else {
            // uploadReport 完成后退出诊断
            rg.uploadReport(activity, new DiagnoseExitCallback(this));
        }
    }
}
