package com.renvenix.x431pro.activity.CloudDiagnose;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.util.ArrayList;

import app.vehicle.ReportUploadTask;
import app.vehicle.ServiceCallbackAdapter;

/**
 * Uploads the reports of a cloud (remote) diagnosis in the background. The reports come as the
 * CloudData list "cloud_data"; the result goes out as the broadcast
 * "com.renvenix.cloudreport.action.result" with upload_result, upload_result_url,
 * upload_result_url_id, remote_type, user_id and user_name, and the service stops.
 */
public class CloudReportUploadService extends Service {
    public static final String ACTION_RESULT = "com.renvenix.cloudreport.action.result";
    public static final String EXTRA_CLOUD_DATA = "cloud_data";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<CloudData> reports = intent == null ? null : intent.getParcelableArrayListExtra(EXTRA_CLOUD_DATA);
        if (reports == null || reports.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSuccess", false);
            broadcastResult(this, bundle);
            return START_NOT_STICKY;
        }
        new ReportUploadTask(this).startUpload(reports, new ServiceCallbackAdapter(this));
        return START_NOT_STICKY;
    }

    /** Sends the upload result of the task as the cloud report broadcast and stops the service. */
    public static void broadcastResult(CloudReportUploadService service, Bundle bundle) {
        Intent result = new Intent(ACTION_RESULT);
        result.setPackage(service.getPackageName());
        result.putExtra("upload_result", bundle != null && bundle.getBoolean("isSuccess", false));
        if (bundle != null) {
            result.putExtra("upload_result_url", bundle.getString("report_url"));
            result.putExtra("upload_result_url_id", bundle.getString("report_url_id"));
            result.putExtra("remote_type", bundle.getString("remote_type"));
            result.putExtra("user_id", bundle.getString("user_id"));
            result.putExtra("user_name", bundle.getString("user_name"));
        }
        service.sendBroadcast(result);
        service.stopSelf();
    }
}
