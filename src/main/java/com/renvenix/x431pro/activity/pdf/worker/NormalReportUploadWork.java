/*
 * Background job that uploads one saved diagnostic report file to a cloud endpoint and picks the
 * work result. doWork reads the file path, report type and a scheduling time from the input data,
 * loads the file, and passes its JSON text to uploadReport. uploadReport maps fields from the
 * reportBaseInfo, reportVehiclesInfo and reportdataInfo sections into request parameters and posts
 * them. The file is deleted after a successful upload, when it is empty, or once the retry window
 * has passed; otherwise the job asks WorkManager to retry.
 */
package com.renvenix.x431pro.activity.pdf.worker;

import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.ait.AitExtraManager;

import app.diag.CloudReportResult;

import app.diagnose.stats.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import http.RequestParams;

public class NormalReportUploadWork extends BaseUploadWorker {

    /**
     * Provides both the upload URL lookup and the HTTP client used for the post, and is built once
     * per worker instance from the application context.
     */
    public final AitExtraManager cloudApi;

    public NormalReportUploadWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        cloudApi = new AitExtraManager(getApplicationContext());
    }

    @Override
    public final Result doWork() {
        Data data = getInputData();
        String reportDataType = data.getString("type");
        String reportDataPath = data.getString("reportDataPath");
        // Defaults to 0 when the caller gave no time. The elapsed time below then equals the
        // current epoch milliseconds, far past the window, so a failed upload is dropped at once.
        long scheduledTimeMillis = data.getLong("time", 0L);
        Result.Failure failure = new Result.Failure();
        if (TextUtils.isEmpty(reportDataPath)) {
            return failure;
        }
        // When this check fails, the method returns failure without deleting anything, unlike the
        // empty-content case below.
        if (!s0_2.fileExists(reportDataPath)) {
            return failure;
        }
        String content = FileUtils.readFileToString(reportDataPath);
        if (TextUtils.isEmpty(content)) {
            FileUtils.deleteFile(reportDataPath);
            return failure;
        }
        CloudReportResult cloudReportResult = uploadReport(reportDataType, content);
        if (cloudReportResult.isSuccess()) {
            FileUtils.deleteFile(reportDataPath);
            return new Result.Success();
        } else {
            // This is the number of milliseconds since the time stored with the job. For example,
            // a report scheduled 1,000,000 ms ago is below 889032704 and is retried, while one
            // older than that is deleted and failed.
            long distance = System.currentTimeMillis() - scheduledTimeMillis;
            // keep retrying while the report is still inside the retry window
            if (distance < 889032704L) {
                return new Result.Retry();
            } else {
                FileUtils.deleteFile(reportDataPath);
                return failure;
            }
        }
    }

    /**
     * The success flag stays false unless the server answers with JSON whose code is 0. Any
     * exception while building or sending the request is logged and leaves the flag false.
     */
    private CloudReportResult uploadReport(String reportType, String reportData) {
        CloudReportResult result = new CloudReportResult();
        result.setSuccess(false);
        try {
            String x431_upload_report = cloudApi.getUrlByKey("x431_upload_report");
            if (TextUtils.isEmpty(x431_upload_report)) {
                // Fallback used when the configured key yields an empty URL.
                x431_upload_report = "http://reports.example/Home/Cloud//uploadReport?";
            }
            String res = "";
            try {
                StringBuilder r = new StringBuilder().append("--->开始上传--:").append(reportData);
                Logger2.log(r.toString());
                JSONObject jsonObj = new JSONObject(reportData);
                RequestParams params = new RequestParams(null);
                params.put("report_type", reportType);
                // org.json's getJSONObject throws when the key is absent. A report missing any of
                // the three sections therefore ends in the catch below, with no request sent and
                // an unsuccessful result.
                JSONObject reportBaseInfo = jsonObj.getJSONObject("reportBaseInfo");
                if (reportBaseInfo != null) {
                    // optInt yields 0 when user_id is absent or not numeric, so the server then
                    // receives "0".
                    int user_id = reportBaseInfo.optInt("user_id");
                    params.put("user_id", String.valueOf(user_id));
                    // opt returns null for a missing key, and that null is handed to putObject
                    // unchanged.
                    params.putObject("serial_number", reportBaseInfo.opt("pro_serial_no"));
                    params.putObject("softpackageid", reportBaseInfo.opt("softpackageid"));
                    params.putObject("diagnose_soft_ver", reportBaseInfo.opt("diagnose_soft_ver"));
                    params.putObject("app_ver", reportBaseInfo.opt("app_ver"));
                    params.putObject("downloadbin_ver", reportBaseInfo.opt("downloadbin_ver"));
                    params.putObject("system_ver", reportBaseInfo.opt("system_ver"));
                    params.putObject("language", reportBaseInfo.opt("language"));
                    params.putObject("metric", reportBaseInfo.opt("metric"));
                    params.putObject("product_url", reportBaseInfo.opt("product_url"));
                    params.putObject("net_type", reportBaseInfo.opt("net_type"));
                    params.putObject("gpstype", reportBaseInfo.opt("gpstype"));
                    params.putObject("technician_lon", reportBaseInfo.opt("technician_lon"));
                    params.putObject("technician_lat", reportBaseInfo.opt("technician_lat"));
                    params.putObject("user_lon", reportBaseInfo.opt("user_lon"));
                    params.putObject("user_lat", reportBaseInfo.opt("user_lat"));
                    params.putObject("remote_tech_id", reportBaseInfo.opt("remote_tech_id"));
                    params.putObject("remote_tech_advise", reportBaseInfo.opt("remote_tech_advise"));
                    params.putObject("flag_customized", reportBaseInfo.opt("flag_customized"));
                    params.putObject("repair_type", reportBaseInfo.opt("repair_type"));
                    params.putObject("tester", reportBaseInfo.opt("tester"));
                    params.putObject("customer", reportBaseInfo.opt("customer"));
                    params.putObject("repair_order_no", reportBaseInfo.opt("repair_order_no"));
                    params.putObject("remark", reportBaseInfo.opt("remark"));
                    params.putObject("picture_list", reportBaseInfo.opt("picture_list"));
                }
                JSONObject reportVehiclesInfo = jsonObj.getJSONObject("reportVehiclesInfo");
                if (reportVehiclesInfo != null) {
                    params.putObject("vin", reportVehiclesInfo.opt("vin"));
                    params.putObject("cv", reportVehiclesInfo.opt("cv"));
                    params.putObject("plate_num", reportVehiclesInfo.opt("plate_num"));
                    params.putObject("plate_num_url", reportVehiclesInfo.opt("plate_num_url"));
                    params.putObject("car_model", reportVehiclesInfo.opt("car_model"));
                    params.putObject("diag_car_mode", reportVehiclesInfo.opt("diag_car_mode"));
                    params.putObject("car_sub_type", reportVehiclesInfo.opt("car_sub_type"));
                    params.putObject("diagnose_time", reportVehiclesInfo.opt("diagnose_time"));
                    params.putObject("car_producing_year", reportVehiclesInfo.opt("car_producing_year"));
                    params.putObject("car_engine_num", reportVehiclesInfo.opt("car_engine_num"));
                    params.putObject("displacement", reportVehiclesInfo.opt("displacement"));
                    params.putObject("transmission", reportVehiclesInfo.opt("transmission"));
                    params.putObject("sys_num", reportVehiclesInfo.opt("sys_num"));
                    params.putObject("mileage", reportVehiclesInfo.opt("mileage"));
                    params.putObject("obd_mileage", reportVehiclesInfo.opt("obd_mileage"));
                    params.putObject("manual_mileage", reportVehiclesInfo.opt("manual_mileage"));
                    params.putObject("mileage_unit", reportVehiclesInfo.opt("mileage_unit"));
                    params.putObject("end_flag", reportVehiclesInfo.opt("end_flag"));
                }
                JSONObject reportdataInfo = jsonObj.getJSONObject("reportdataInfo");
                if (reportdataInfo != null) {
                    // Only FourWheelAligner reports, matched ignoring case, send their
                    // fourWheelAligner text as detail_content; every other type sends an empty
                    // string.
                    if ("FourWheelAligner".equalsIgnoreCase(reportType)) {
                        params.put("detail_content", reportdataInfo.optString("fourWheelAligner"));
                    } else {
                        params.put("detail_content", "");
                    }
                }
                Logger2.log("params:" + params);
                // This post blocks, and doWork waits for it before choosing the result.
                res = cloudApi.httpClient.post(x431_upload_report, params);
                Logger2.logWithTag("XEE", "--->上传返回json:" + res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A reply that is not JSON, or that lacks the code or data key, throws
                    // JSONException and counts as failure.
                    if (jsonObject.getInt("code") == 0) {
                        String data = jsonObject.getString("data");
                        // The data string from the reply is kept as the report's URL.
                        result.setUrl(data);
                        result.setSuccess(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("XEE", "--->上传失败:" + e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("XEE", "--->上传失败:" + e);
            e.printStackTrace();
        }

        return result;
    }

}
