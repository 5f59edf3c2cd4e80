/*
 * Last step of the export chain: whatever code arrives, it exits diagnosis on the export
 * callback's activity, which must be a DiagnoseActivity.
 */
package app.evralix;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import http.ResponseCallback;

/**
 * 诊断退出回调（导出流程的最后一步）
 */
public final class DiagnoseExitCallback implements ResponseCallback {

    public final ReportExportCallback exportCallback;

    public DiagnoseExitCallback(ReportExportCallback exportCallback) {
        this.exportCallback = exportCallback;
    }

    @Override
    public final void onResult(int code, Object o) {
        // 完成后退出诊断
        ((DiagnoseActivity) exportCallback.activity).exitDiagnose(0);
    }
}
