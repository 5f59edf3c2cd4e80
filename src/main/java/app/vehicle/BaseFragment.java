package app.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.diag.CloudReportResult;
import app.net2.RequestSender;
import db.config.ConfigDbManager;
import http.HttpClient2;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;

/**
 * Uploads the parts of an ADAS report (request 20738) for AdasReportUploader: the head item of
 * cloudDataList is sent, removed on success and the next one sent; each item has three attempts,
 * five seconds apart. When the list is done the listener gets the report address (the "report_url"
 * of the type "3" part) with the upload settings taken from the first item.
 */
public final class BaseFragment extends RequestSender {
    public List<CloudData> cloudDataList;
    public String remoteType;
    public String userId;
    public String userName;
    public String remark;
    /** The report is of the first version (CloudData.version 1). */
    public boolean versionOne;
    public String cacheFile;
    public int retryCount = 3;
    /** The address of the report once its type "3" part is uploaded. */
    public CloudReportResult reportResult;

    public BaseFragment(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != 20738 || cloudDataList == null || cloudDataList.isEmpty()) {
            return super.doInBackground(requestCode);
        }
        CloudData cloudData = cloudDataList.get(0);
        CloudReportResult result = new CloudReportResult();
        result.setSuccess(false);
        String url = ConfigDbManager.getInstance(context).getUrlByKey("upload_report_data");
        if (TextUtils.isEmpty(url)) {
            url = "http://ait.cloud.example/Home/Cloud/upload_report_data?";
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", cloudData.serialNo);
        params.put("type", cloudData.type);
        params.put("diagnose_no", cloudData.diagnoseNo);
        try {
            params.put("content", URLEncoder.encode(cloudData.content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.warn("XEE", "ADAS report content not encodable: " + e);
            return result;
        }
        params.put("bag_no", cloudData.fileName);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        Logger2.info("XEE", "--->ADAS report upload:" + cloudData);
        String json = HttpClient2.getInstance(context).send(url, params);
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == 0) {
                // Only the type "3" part answers with the report: an object with report_url, or the address itself.
                if ("3".equals(cloudData.type)) {
                    String data = object.getString("data");
                    if (data.contains("{")) {
                        JSONObject report = new JSONObject(data);
                        result.setUrl(report.getString("report_url"));
                        result.setReport_type(report.optString("report_type"));
                        result.setReport_id(report.optString("diagnose_record_id"));
                    } else {
                        result.setUrl(data);
                    }
                }
                result.setSuccess(true);
            }
        } catch (JSONException | NullPointerException e) {
            Logger2.warn("XEE", "ADAS report upload answer unreadable: " + e);
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        if (requestCode != 20738) {
            return;
        }
        CloudReportResult result = response instanceof CloudReportResult ? (CloudReportResult) response : null;
        if (result != null && result.isSuccess()) {
            retryCount = 3;
            if (!TextUtils.isEmpty(result.getUrl())) {
                reportResult = result;
            }
            cloudDataList.remove(0);
            if (!cloudDataList.isEmpty()) {
                sendRequest(20738, true);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("report_url", reportResult == null ? null : reportResult.getUrl());
            bundle.putString("report_url_id", reportResult == null ? null : reportResult.getReport_id());
            bundle.putBoolean("isSuccess", true);
            bundle.putString("remote_type", remoteType);
            bundle.putString("user_id", userId);
            bundle.putString("user_name", userName);
            bundle.putBoolean("versionOne", versionOne);
            resultListener.onData(bundle);
            return;
        }
        retryCount--;
        if (result == null || retryCount == 0) {
            Logger2.warn("XEE", "ADAS report upload failed");
            resultListener.onResult(1);
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRequest(20738, true);
            }
        }, 5000);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object obj) {
        if (requestCode == 20738 && resultListener != null) {
            resultListener.onResult(1);
        }
    }
}
