/*
 * Uploads a list of cloud records by copying the first record's fields onto a request task and
 * sending request key 20738. Before sending, it deletes the cache file whose path is that record's
 * description. The task's results are relayed to this object's listener, and the report URL from
 * the returned bundle is logged. The caller must set cloudDataList, and optionally listener,
 * before calling uploadReport.
 */
package app.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.diagnose.stats.FileUtils;
import app.net2.ResultListener;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import device.SocketLog;

import java.util.List;

import logging.Logger2;

/**
 * 上传ADAS报告
 */
public final class AdasReportUploader {

    public final Context context;
    public ResultListener listener;
    public List<CloudData> cloudDataList;

    /**
     * If the list is null or empty, this only logs an error; the listener is never called.
     */
    public final void uploadReport() {
        if (cloudDataList != null && cloudDataList.size() > 0) {
            BaseFragment task = new BaseFragment(context);
            // The listener field is read when each callback fires, so a listener assigned after
            // uploadReport still receives the result.
            task.resultListener = new ResultListener() {
                @Override
                public void onResult(int code) {
                    if (listener != null) {
                        listener.onResult(code);
                    }
                }

                @Override
                public void onData(Bundle data) {
                    if (listener != null) {
                        listener.onData(data);
                    }
                    String reportUrl = data.getString("report_url");
                    SocketLog.logError("ADASReportUploadUtils", "adas_report_url   " + reportUrl);
                }
            };
            // 上传报告文件
            task.cloudDataList = cloudDataList;
            // Every shared field comes from the first record only. For example, version 1 makes
            // versionOne true, and any other version makes it false.
            task.remoteType = task.cloudDataList.get(0).remoteType;
            task.userId = task.cloudDataList.get(0).userId;
            task.userName = task.cloudDataList.get(0).userName;
            task.remark = task.cloudDataList.get(0).remark;
            task.versionOne = task.cloudDataList.get(0).version == 1;
            // The description is used as a file path and deleted only when it is non-empty.
            task.cacheFile = task.cloudDataList.get(0).description;
            if (!TextUtils.isEmpty(task.cacheFile)) {
                FileUtils.deleteFile(task.cacheFile);
                Logger2.debug("XEE", "开始上传报告，删除缓存文件:" + task.cacheFile);
            }
            task.sendRequest(20738, true);
        } else {
            Log.e("XEE", "mListCloudData == null");
        }
    }

    public AdasReportUploader(Context context) {
        this.context = context;
    }
}
