/*
 * Background job that uploads saved print reports to a cloud endpoint. doWork uploads the file
 * named in the input data and, when the report_worker folder holds more than 100 entries, also
 * tries every file in it. uploadReport reads one file and picks a numeric report type from the
 * keys inside reportdataInfo. uploadReportSync then posts that type and the raw content as a form.
 * Any failed upload makes the job retry until the window measured from the input time has passed.
 */
package com.renvenix.x431pro.activity.pdf.worker;

import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.ait.AitSupportManager;

import app.diag.CloudReportResult;

import app.diagnose.stats.FileUtils;

import app.util5.PathUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import http.RequestParams;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PrintReportUploadWork extends BaseUploadWorker {

    public final AitSupportManager cloudApi;

    public PrintReportUploadWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        cloudApi = new AitSupportManager(getApplicationContext());
    }

    @Override
    public final Result doWork() {
        Data data = getInputData();
        String reportDataPath = data.getString("reportDataPath");
        long scheduledTimeMillis = data.getLong("time", 0L);
        // Stays true only when every upload attempted in this run either succeeded or had nothing
        // to send.
        boolean uploadRes = true;
        if (!uploadReport(reportDataPath)) {
            uploadRes = false;
        }
        String root = PathUtils.getRootPath();
        root = PathUtils.getSubPath(root, "report_worker");
        File reportFiles = new File(root);
        if (reportFiles.exists() && reportFiles.isDirectory()) {
            File[] files = reportFiles.listFiles();
            // only sweep the backlog once it grows beyond 100 pending reports
            if (files != null && files.length > 100) {
                // Walks the listing from last to first. Each file is tried on its own, so one
                // failure does not stop the rest.
                for (int i = files.length - 1; i >= 0; i--) {
                    if (!uploadReport(files[i].getPath())) {
                        uploadRes = false;
                    }
                }
            }
        }
        if (uploadRes) {
            return new Result.Success();
        } else {
            long distance = System.currentTimeMillis() - scheduledTimeMillis;
            // keep retrying while the report is still inside the retry window
            if (distance < 889032704L) {
                return new Result.Retry();
            } else {
                // No file is deleted on this path, so reports that failed to upload stay on disk.
                return new Result.Failure();
            }
        }
    }

    /**
     * Returns true whenever no retry is needed: an empty path, a path that fails the existence
     * check, an empty file (deleted first), or content without reportdataInfo (left on disk).
     * Returns false only when an upload was attempted and failed.
     */
    public final boolean uploadReport(String reportDataPath) {
        if (TextUtils.isEmpty(reportDataPath)) {
            return true;
        }
        if (!s0_2.fileExists(reportDataPath)) {
            return true;
        }
        String content = FileUtils.readFileToString(reportDataPath);
        if (TextUtils.isEmpty(content)) {
            FileUtils.deleteFile(reportDataPath);
            return true;
        }
        int type = 0;
        try {
            JSONObject object = new JSONObject(content);
            if (object.has("reportdataInfo")) {
                JSONObject dataObj = object.getJSONObject("reportdataInfo");
                // The keys are checked in order, so a block holding both dtcs and datastreams gets
                // type 2, and a block with none of the three keeps type 0.
                if (dataObj.has("dtcs")) {
                    type = 2;
                } else if (dataObj.has("datastreams")) {
                    type = 3;
                } else if (dataObj.has("systems")) {
                    type = 1;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            // Content that is not valid JSON is logged here and still uploaded, with type 0.
            Logger2.logWithTag("PrintReportUploadWork", Log.getStackTraceString(e));
        }
        CloudReportResult cloudReportResult = uploadReportSync(type, content);
        if (cloudReportResult.isSuccess()) {
            FileUtils.deleteFile(reportDataPath);
            return true;
        }
        return false;
    }

    private CloudReportResult uploadReportSync(int repoType, String content) {
        CloudReportResult result = new CloudReportResult();
        result.setSuccess(false);
        try {
            String urlPath = cloudApi.getUrlByKey("upload_print_report");
            if (TextUtils.isEmpty(urlPath)) {
                urlPath = "http://reports.example/Home/Cloud/upload_local_report?";
            }
            try {
                new RequestParams(null);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("type", String.valueOf(repoType));
                formBuilder.add("content", content);
                FormBody formBody = formBuilder.build();
                Request.Builder builder = new Request.Builder();
                builder.url(urlPath);
                builder.post(formBody);
                Request request = builder.build();
                // This call is synchronous, and the response is closed in the finally block
                // whether or not its body parsed.
                Response response = cloudApi.client.newCall(request).execute();
                try {
                    // A non-2xx status leaves success false without reading the body.
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        // A reply that is not JSON, or that lacks code or data, throws
                        // JSONException and leaves the result unsuccessful.
                        if (jsonObject.getInt("code") == 0) {
                            String data = jsonObject.getString("data");
                            result.setUrl(data);
                            result.setSuccess(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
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
