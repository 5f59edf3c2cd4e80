/*
 * Uploads diagnostic reports that were cached on disk as JSON files. uploadLocalReports works
 * through a list of files one at a time, recursing from each completion callback and skipping
 * missing files. startLocalReportUpload retries a single file on a timer. Both paths funnel into
 * uploadLocalReport, which parses the file into CloudData entries and hands them to
 * ReportUploadTask. The static currentReportPath marks the file in flight, so a second request for
 * the same path is refused with -100 until ReportUploadCallback or an empty parse clears it.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.o0_2;
import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.diagnose.stats.FileUtils;
import app.diag.CloudDataHelper;
import logging.Logger2;
import app.net2.ResultListener;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import device.DeviceUtils;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util5.NetworkUtils;

public final class LocalReportUploader {

    /**
     * Shared by startLocalReportUpload's listener and its TimerTask. It is cancelled and nulled on
     * success, on result -10, or when retries run out.
     */
    public Timer uploadTimer;
    /**
     * Reset to 11 on every start and decremented before each run, so a timer makes at most 11
     * upload attempts. Counting down from 11 gives 10 on the first run and 0 on the eleventh, and
     * the twelfth run stops the timer.
     */
    public int retryCount = 11;
    /**
     * Static, so the in-flight guard is shared by every instance.
     */
    public static String currentReportPath;

    /**
     * Consumes the caller's list destructively, removing the head once it is handled. A null or
     * empty list reports completion at once through onData.
     */
    public void uploadLocalReports(final Context context, final List<File> files, final ResultListener listener) {
        Logger2.info("msp", "开始本地多条报告上传任务：");

        if (files == null || files.isEmpty()) {
            listener.onData(new Bundle());
            return;
        } else {
            Logger2.info("msp", o0_2.appendSizeToString(files, b0_2.builderOf("开始本地多条报告上传任务：")));
        }

        // Only the head is handled per call, and the rest follow through recursion from the
        // callback.
        final File file = files.get(0);
        // onResult forwards 0 whatever code arrives and does not advance the list. Any failure,
        // including -100 or -10, ends the chain with the remaining files still in the list.
        ResultListener callback = new ResultListener() {
            @Override
            public void onResult(final int resultCode) {
                // 上传有结果回调
                listener.onResult(0);
            }

            @Override
            public void onData(Bundle data) {
                // 本条报告上传完成 继续上传下一条
                if (!files.isEmpty()) {
                    files.remove(0);
                    if (files.isEmpty()) {
                        listener.onData(new Bundle());
                    } else {
                        uploadLocalReports(context, files, listener);
                    }
                }
            }
        };
        // A file that no longer exists is dropped without an upload, and the chain moves on.
        if (!file.exists()) {
            files.remove(0);
            if (files.isEmpty()) {
                listener.onData(new Bundle());
            } else {
                uploadLocalReports(context, files, listener);
            }
        } else {
            uploadLocalReport(context, file.getPath(), callback);
        }
    }

    /**
     * Returns silently for an empty or missing path. An earlier timer is cancelled first, so each
     * instance schedules at most one path at a time.
     */
    public void startLocalReportUpload(final Context context, final String path) {
        Logger2.info("msp", d0_2.concat("开始本地报告上传任务：", path));

        if (TextUtils.isEmpty(path) || !s0_2.fileExists(path)) {
            return;
        }

        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
        retryCount = 11;
        uploadTimer = new Timer();

        // Success deletes the report and stops retrying. A -10 result (nothing parseable) also
        // stops the timer. Any other code, such as -100 while the same file is already uploading,
        // leaves the timer running for the next attempt.
        final ResultListener listener = new ResultListener() {
            @Override
            public void onResult(final int resultCode) {
                if (resultCode == -10) {
                    if (uploadTimer != null) {
                        uploadTimer.cancel();
                        uploadTimer = null;
                    }
                }
            }

            @Override
            public void onData(Bundle data) {
                FileUtils.deleteFile(path);
                if (uploadTimer != null) {
                    uploadTimer.cancel();
                    uploadTimer = null;
                }
            }
        };
        // The first attempt comes after 1 minute and later ones every 3 minutes, so the eleventh
        // and last attempt falls at about 31 minutes.
        uploadTimer.schedule(new TimerTask() {
            public void run() {
                retryCount--;
                if (retryCount < 0) {
                    if (uploadTimer != null) {
                        uploadTimer.cancel();
                        uploadTimer = null;
                    }
                } else {
                    uploadLocalReport(context, path, listener);
                }
            }
        }, 1 * 60 * 1000, 3 * 60 * 1000);

        Logger2.info("msp", d0_2.concat("本地报告上传任务已经启动：", path));
    }

    public void uploadLocalReport(final Context context, String reportPath, ResultListener resultListener) {
        Logger2.info("msp", d0_2.concat("上传本地报告：", reportPath));

        // A missing file clears the in-flight mark only if it names this path. No listener
        // callback fires in this case.
        if (TextUtils.isEmpty(reportPath) || !s0_2.fileExists(reportPath)) {
            if (reportPath != null && reportPath.equals(currentReportPath)) {
                currentReportPath = null;
            }
            return;
        }

        // A repeat request for a path already uploading is refused with -100.
        if (reportPath.equals(currentReportPath)) {
            Logger2.info("msp", b0_2.builderOf("当前报告正在上传").append(currentReportPath).toString());
            resultListener.onResult(-100);
            return;
        }

        // Missing network is only logged, and the upload still proceeds.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.info("msp", "本地报告上传，没有网络");
        }
        // The path is marked before parsing so that overlapping calls see it.
        currentReportPath = reportPath;

        ArrayList<CloudData> list = new ArrayList();

        //读取存储
        Logger2.debug("XEE", d0_2.concat("开始从此文件读取云诊断报告:", reportPath));
        String reportJson = "";
        try {
            byte[] ret = FileUtils.readBytes(reportPath);

            reportJson = AppUtils.bytesToString(ret);

            if (!TextUtils.isEmpty(reportJson)) {

                // Expects an object whose "data" array holds entries with serial_no, type, a
                // content object, diagnose_no and bag_no. A missing key throws into the outer
                // catch.
                JSONObject jsonObject = new JSONObject(reportJson);

                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    CloudData data = new CloudData();
                    data.serialNo = obj.getString("serial_no");
                    data.type = obj.getString("type");
                    data.content = obj.getJSONObject("content").toString();
                    data.diagnoseNo = obj.getString("diagnose_no");
                    data.fileName = obj.getString("bag_no");
                    // The source path travels with each entry in remoteType.
                    data.remoteType = reportPath;

                    String type = data.type;
                    // Type "1" entries with a blank user_lon get the current location filled in,
                    // using index 0 for latitude, 1 for longitude and 2 for the GPS type, and are
                    // marked as cached reports. Any error here leaves the content unchanged.
                    if ("1".equals(type)) {
                        try {
                            JSONObject content = new JSONObject(data.content);
                            String lon = content.getString("user_lon");
                            if (DeviceUtils.isBlank(lon)) {
                                String[] location = CloudDataHelper.getInstance(context).getLocation();
                                content.put("user_lat", location[0]);
                                content.put("user_lon", location[1]);
                                content.put("gpstype", location[2]);
                                content.put("technician_lat", location[0]);
                                content.put("technician_lon", location[1]);
                                content.put("net_type", "" + PreferenceHelper.getInstance(context).get("netInfo_type"));
                                content.put("is_cache_report", "1");
                                data.content = content.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    list.add(data);
                }


                // Only the first entry is flagged as carrying the file.
                if (!list.isEmpty()) {
                    CloudData data = list.get(0);
                    data.hasFile = true;
                }
            }

        } catch (Exception e) {
            // A read or parse error deletes the report file. Entries parsed before the error stay
            // in the list and are still uploaded.
            Logger2.debug("XEE", abbi.io.abbisdk.a0_2.concat(" report file read err:", e));
            FileUtils.deleteFile(reportPath);
            e.printStackTrace();
        }

        // An empty file, an empty data array, or an error before the first entry all give -10 and
        // clear the mark. Otherwise ReportUploadCallback clears the mark once the upload reports
        // back.
        if (!list.isEmpty()) {
            ReportUploadTask reportUploadTask = new ReportUploadTask(context);
            ReportUploadCallback reportUploadCallback = new ReportUploadCallback(resultListener);
            reportUploadTask.startUpload(list, reportUploadCallback);
        } else {
            resultListener.onResult(-10);
            currentReportPath = "";
            Log.e("XEE", "mListCloudData == null");
        }
    }
}
