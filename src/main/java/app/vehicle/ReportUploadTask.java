/*
 * Uploads a list of cloud report items one at a time and reports progress and the final result to
 * a ResultListener. startUpload copies settings from the first item into fields, deletes a
 * previous cache file and sends request 20737. doInBackground posts the head item and returns a
 * CloudReportResult. On success, onSuccess removes that item and sends the next one; on failure,
 * it retries the same item after five seconds. The list, the retry counter and the totals are
 * shared across these calls. The final bundle or failure code goes out only once the list is empty
 * or the retries run out.
 */
package app.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.diag.CloudReportResult;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import app.net2.ProgressListener;
import app.net2.RequestSender;
import app.net2.ResultListener;
import core.DeviceSession;
import core.JsonParser;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import db.config.ConfigDbManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadTask extends RequestSender {
    // remaining attempts for the current item before giving up
    public int retryCount;
    /**
     * Items still to send; the head item is the one in flight, and it is removed only after a
     * successful reply.
     */
    public List<CloudData> reports;
    public String cacheFile;
    public String remoteType;
    public String userId;
    public String userName;
    public boolean forceUpload;
    public boolean isCCCReport = false;
    public String previousCacheFile = "";
    public int reportType = -1;
    /**
     * List size at start, kept fixed so progress can be computed as items are removed.
     */
    public int totalCount = 1;

    public ReportUploadTask(Context context) {
        super(context);
        // Each item gets three attempts; the counter is reset to 3 after every successful item.
        this.retryCount = 3;
    }

    /**
     * Does nothing when cacheFile is null or empty.
     */
    public final void deleteCacheFile() {
        if (!TextUtils.isEmpty(this.cacheFile)) {
            FileUtils.deleteFile(this.cacheFile);
            Logger2.info("XEE", new StringBuilder("删除文件:").append(this.cacheFile).toString());
        }
    }

    /**
     * remoteReports must be non-empty, since its first item is read without a size check; the list
     * is modified in place as items finish.
     */
    public final void startUpload(List<CloudData> remoteReports, ResultListener listener) {
        this.resultListener = listener;
        this.reports = remoteReports;
        this.totalCount = this.reports.size();
        // Every per-upload setting below is copied from the first item only, using the field
        // mapping shown.
        this.cacheFile = this.reports.get(0).remoteType;
        this.remoteType = this.reports.get(0).userId;
        this.userId = this.reports.get(0).userName;
        this.userName = this.reports.get(0).remark;
        // Only version 1 marks the upload as isCCCReport; reportType keeps the raw version, for
        // example -1 stays -1.
        this.isCCCReport = this.reports.get(0).version == 1;
        this.reportType = this.reports.get(0).version;
        this.previousCacheFile = this.reports.get(0).description;
        // The previous cache file is deleted before any item is sent.
        if (!TextUtils.isEmpty(this.previousCacheFile)) {
            FileUtils.deleteFile(this.previousCacheFile);
            Logger2.info("XEE", new StringBuilder("开始上传报告，删除缓存文件:").append(this.previousCacheFile).toString());
        }
        sendRequest(20737, true);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Any other request code, or an empty list, returns Boolean true; onSuccess then treats
        // that non-CloudReportResult value as a failure.
        if (requestCode == 20737 && this.reports.size() > 0) {
            HttpInitializer.init(this.context);
            HttpClient2 client = HttpClient2.getInstance(this.context);
            JsonParser.getInstance();
            DeviceSession.getInstance();
            ConfigDbManager configDb = ConfigDbManager.getInstance(this.context);
            CloudData cloudData = this.reports.get(0);
            CloudReportResult cloudReportResult = new CloudReportResult();
            // The result starts as failed, so every caught exception below still returns a failed
            // result through onSuccess instead of onFailure.
            cloudReportResult.setSuccess(false);
            try {
                // A stored URL from the config database takes precedence; the built-in address is
                // used only when none is stored.
                String uploadUrl = configDb.getUrlByKey("upload_report_data");
                if (TextUtils.isEmpty(uploadUrl)) {
                    uploadUrl = "http://ait.cloud.example/Home/Cloud/upload_report_data?";
                }
                RequestParams requestParams = new RequestParams(null);
                requestParams.put("serial_no", cloudData.serialNo);
                requestParams.put("type", cloudData.type);
                requestParams.put("diagnose_no", cloudData.diagnoseNo);
                // content is URL-encoded as UTF-8 before being added to the parameters.
                requestParams.put("content", URLEncoder.encode(cloudData.content, "utf-8"));
                requestParams.put("bag_no", cloudData.fileName);
                Logger2.info("XEE", "--->开始上传:" + cloudData);
                String responseJson = client.send(uploadUrl, requestParams);
                Logger2.warn("XEE", "--->上传返回json:" + responseJson);
                try {
                    JSONObject json = new JSONObject(responseJson);
                    // Only a response code of 0 marks the item as sent; any other code, or
                    // unparseable JSON, leaves success false.
                    if (json.getInt("code") == 0) {
                        // A URL is read only for type "3". If data contains a brace, it is parsed
                        // as a nested object holding the URL, report type and record id; otherwise
                        // the data string itself is the URL.
                        if (cloudData.type.equals("3")) {
                            if (json.getString("data").contains("{")) {
                                json = new JSONObject(json.getString("data"));
                                cloudReportResult.setUrl(json.getString("report_url"));
                                cloudReportResult.setReport_type(json.getString("report_type"));
                                cloudReportResult.setReport_id(json.getString("diagnose_record_id"));
                            } else {
                                cloudReportResult.setUrl(json.getString("data"));
                            }
                        }
                        cloudReportResult.setSuccess(true);
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("XEE", "--->上传失败UnsupportedEncodingException :" + e);
                e.printStackTrace();
            } catch (RequestException e2) {
                Log.e("XEE", "--->上传失败:" + e2);
                e2.printStackTrace();
            }
            return cloudReportResult;
        }
        return Boolean.valueOf(true);
    }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        if (requestCode == 20737) {
            if (response != null && (response instanceof CloudReportResult)) {
                CloudReportResult cloudReportResult = (CloudReportResult) response;
                // A failed result drops to the retry logic below instead of removing the item.
                if (cloudReportResult.isSuccess()) {
                    this.retryCount = 3;
                    if (this.reports.size() > 0) {
                        this.reports.remove(0);
                        // Progress counts finished items against totalCount with integer division:
                        // with 3 items, one done gives 100*(3-2)/3 = 33.
                        if (this.resultListener instanceof ProgressListener) {
                            ((ProgressListener) this.resultListener).onProgress((100 * (this.totalCount - this.reports.size())) / this.totalCount);
                        }
                    }
                    // More items remain, so the next one is sent and the final result waits.
                    if (this.reports.size() > 0) {
                        sendRequest(20737, true);
                        return;
                    }
                    Logger2.info("XEE", new StringBuilder("*********所有数据上传成功******** isCCCReport:").append(this.isCCCReport).append(" url:").append(cloudReportResult.getUrl()).toString());
                    // Runs only after the last item succeeds, so the cache file is kept while any
                    // upload is still pending.
                    deleteCacheFile();
                    if (this.resultListener instanceof ProgressListener) {
                        ((ProgressListener) this.resultListener).onProgress(100);
                    }
                    Bundle bundle;
                    // The success bundle is sent directly when the upload is not isCCCReport and
                    // has no cache file. Otherwise it is sent only when keepUploadCache is set,
                    // and no result is delivered at all when that flag is off.
                    if (!this.isCCCReport && TextUtils.isEmpty(this.cacheFile)) {
                        bundle = new Bundle();
                        bundle.putString("report_url", cloudReportResult.getUrl());
                        bundle.putString("report_url_id", cloudReportResult.getReport_id());
                        bundle.putBoolean("isSuccess", true);
                        bundle.putString("remote_type", this.remoteType);
                        bundle.putString("user_id", this.userId);
                        bundle.putString("user_name", this.userName);
                        bundle.putInt("reportType", this.reportType);
                        this.resultListener.onData(bundle);
                        return;
                    } else if (GDApplication.keepUploadCache) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("report_url", cloudReportResult.getUrl());
                        bundle2.putString("report_url_id", cloudReportResult.getReport_id());
                        bundle2.putBoolean("isSuccess", true);
                        bundle2.putString("remote_type", this.remoteType);
                        bundle2.putString("user_id", this.userId);
                        bundle2.putString("user_name", this.userName);
                        bundle2.putInt("reportType", this.reportType);
                        this.resultListener.onData(bundle2);
                        return;
                    } else {
                        return;
                    }
                }
                // Three failed replies in a row for the same item reach zero; earlier failures
                // schedule a retry.
                this.retryCount--;
                if (this.retryCount == 0) {
                    Logger2.warn("XEE", "*********所有数据上传失败********");
                    // With keepUploadCache set, the cache file is kept after the final failure.
                    if (!GDApplication.keepUploadCache) {
                        deleteCacheFile();
                    }
                    // For an isCCCReport upload or one with a cache file, no failure result is
                    // reported unless keepUploadCache is set.
                    if ((this.isCCCReport || !TextUtils.isEmpty(this.cacheFile)) && !GDApplication.keepUploadCache) {
                        return;
                    }
                    this.resultListener.onResult(1);
                } else {
                    // new Handler() binds to the looper of the thread running onSuccess, which
                    // must have one; the same head item is sent again after 5000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ReportUploadTask.this.sendRequest(20737, true);
                        }
                    }, 5000);
                }
            } else {
                // A non-CloudReportResult reply, such as the Boolean from an empty list, reports
                // failure code 1 without any retry.
                this.resultListener.onResult(1);
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object response) {
        // Unlike onSuccess, this path checks resultListener for null before reporting failure code
        // 1.
        if (requestCode == 20737 && this.resultListener != null) {
            this.resultListener.onResult(1);
        }
    }
}
