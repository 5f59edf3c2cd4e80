/*
 * Finishes the local export path once uploadUsageData reports. It rebuilds vehicle JSON from the
 * current report, marks whether the upload succeeded and where the file lies, and forwards it to
 * the asTech app. It then backs up the file on failure and finishes DiagnoseController with code
 * 0.
 */
package app.evralix;

import app.diagnose4.DiagnoseController;
import app.diagnose.stats.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import http.ResponseCallback;

/**
 * 报告上传完成后的回调：转发车辆信息给 asTech，失败时备份报告
 */
public final class ReportUploadCallback implements ResponseCallback {

    public final ReportExportCallback exportCallback;
    public final JSONObject json;

    public ReportUploadCallback(ReportExportCallback exportCallback, JSONObject json) {
        this.exportCallback = exportCallback;
        this.json = json;
    }

    @Override
    public final void onResult(int code, Object o) {
        try {
            // buildReportJson put report_path. If it is missing, getString throws, and the catch
            // skips forwarding, backup and finishing altogether.
            String reportPath = json.getString("report_path");
            JSONObject vehicleJson = exportCallback.reportGenerator.buildVehicleJson(
                    exportCallback.activity,
                    DiagnoseController.getInstance().getCurrentReport());
            vehicleJson.put("is_upload", code == 0);
            vehicleJson.put("report_path", reportPath);
            DiagnoseController.getInstance().reportJson = vehicleJson.toString();
            exportCallback.reportGenerator.returnToAstech(
                    exportCallback.activity, vehicleJson.toString());
            if (code != 0) {
                String cachePath = ReportGenerator.createCacheFilePath(
                        exportCallback.reportGenerator);
                if (FileUtils.backupFile(reportPath, cachePath)) {
                    Logger2.info("jdoe", "asTech 报告json备份成功");
                }
            }
            // The finish gets 0 even after a failed upload; the failure is carried only in
            // is_upload.
            DiagnoseController.getInstance().finishForResult(0, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
