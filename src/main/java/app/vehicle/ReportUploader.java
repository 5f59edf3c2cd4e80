package app.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DownloadProgressDialog;
import http.ResponseCallback;
import logging.Logger2;

/**
 * Uploads the cloud data of a report item by item (ReportUploadTask, request 20737). The result
 * goes to the caller's ResponseCallback when one is given, else out as the cloud report broadcast
 * "com.renvenix.cloudreport.action.result" (the report page records the address). Failed items
 * can be kept as a cached report file to be sent again later.
 */
public final class ReportUploader {
    public static final String ACTION_RESULT = "com.renvenix.cloudreport.action.result";

    public final Context context;
    /** Progress dialog of the upload, when a caller shows one; dismissed when the upload ends. */
    public DownloadProgressDialog listener;
    /** The items being uploaded; the task removes each one once it is sent. */
    public List<CloudData> reports;

    public ReportUploader(Context context) {
        this.context = context;
    }

    /** Sends the items in order; callback null means the result is broadcast. */
    public final void upload(List<CloudData> cloudDataList, ResponseCallback callback) {
        this.reports = cloudDataList;
        ReportUploadTask task = new ReportUploadTask(context);
        task.startUpload(cloudDataList, new UploadResultCallback(this, callback, task));
    }

    /** The upload result as the cloud report broadcast, with the extras the report page reads. */
    public final void sendUploadResult(Bundle bundle) {
        Intent result = new Intent(ACTION_RESULT);
        result.setPackage(context.getPackageName());
        result.putExtra("upload_result", bundle.getBoolean("isSuccess", false));
        result.putExtra("upload_result_url", bundle.getString("report_url"));
        result.putExtra("upload_result_url_id", bundle.getString("report_url_id"));
        result.putExtra("remote_type", bundle.getString("remote_type"));
        result.putExtra("user_id", bundle.getString("user_id"));
        result.putExtra("user_name", bundle.getString("user_name"));
        result.putExtra("reportType", bundle.getInt("reportType"));
        context.sendBroadcast(result);
    }

    /**
     * Writes the items to a file of the cached report folder in the form LocalReportUploader
     * reads back: {"data": [{serial_no, type, content, diagnose_no, bag_no}, ...]}.
     */
    public final void saveReport(List<CloudData> cloudDataList) {
        if (cloudDataList == null || cloudDataList.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (CloudData data : cloudDataList) {
                JSONObject item = new JSONObject();
                item.put("serial_no", data.serialNo);
                item.put("type", data.type);
                item.put("content", new JSONObject(data.content));
                item.put("diagnose_no", data.diagnoseNo);
                item.put("bag_no", data.fileName);
                array.put(item);
            }
            JSONObject json = new JSONObject();
            json.put("data", array);
            File dir = new File(ReportPaths.CACHE_REPORT_DIR);
            dir.mkdirs();
            File file = new File(dir, cloudDataList.get(0).diagnoseNo + "_" + System.currentTimeMillis() + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            Logger2.info("XEE", "report cached for a later upload: " + file.getPath());
        } catch (JSONException | IOException e) {
            Logger2.warn("XEE", "report cache not written: " + e);
        }
    }
}
