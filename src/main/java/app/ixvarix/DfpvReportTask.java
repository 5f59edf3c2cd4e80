/*
 * Wraps four DFPV platform calls by request code. 500 asks for update-file information, 501
 * reports download state, 502 uploads a DTC check report, and 503 asks for BEC information.
 * Callers fill userId, password, ecuInfo, downloadRequest, uploadRequest and reportJson before
 * sendRequest. doInBackground reads these fields, and onSuccess and onFailure hand results to the
 * UpdateCallback. For 502, the results instead go to the diagnose fragment as reply "72" with "00"
 * on success or "01" on failure. A failed upload is first written to a local report file.
 */
package app.ixvarix;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

import app.callback.UpdateCallback;
import core.DeviceSession;
import core.JsonParser;
import app.data.db.DatabaseHelper;
import http.HttpInitializer;
import http.RequestException;
import logging.Logger2;
import app.login.listener.NetworkRequestCallback;
import vm.ApiResponse;
import vm.BecInfoResponse;
import vm.DownloadStatus;
import vm.DtcCheckReport;
import vm.FileRequestParam;
import vm.UpdateFileResponse;
import vm.UploadReportResponse;
import app.net2.BaseResponse2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import db.config.ConfigDbManager;
import dfpv.PlatformAction;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class DfpvReportTask extends NetworkRequestCallback {
    public final PlatformAction apiClient;
    /**
     * Captured once in the constructor from DiagnoseActivity.currentFragment, so replies for
     * request 502 go to whichever fragment was current at construction.
     */
    public final DiagnoseFragment diagnoseHelper;
    public DownloadStatus downloadRequest;
    public FileRequestParam ecuInfo;
    public boolean simulateMode = false;
    public UpdateCallback listener;
    public String password;
    /**
     * Read from the serialNo preference at construction and used as the key for database version
     * lookups.
     */
    public final String serialNo;
    public final PreferenceHelper settings;
    public String flashVersion;
    public String apkVersion;
    public String softVersion;
    /**
     * Report text kept only so it can be saved locally when request 502 fails or is rejected.
     */
    public String reportJson;
    public String userId;
    public DtcCheckReport uploadRequest;

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        BaseResponse2 result = null;
        switch (requestCode) {
            case 500:
                // Versions are reloaded on every 500 or 503 request: the APK version, plus the
                // DFECU and DFBF versions stored for this serial number.
                this.apkVersion = AppUtils.getApkVersion(this.context);
                this.flashVersion = DatabaseHelper.getInstance(this.context).getVersion(this.serialNo, "DFECU");
                this.softVersion = DatabaseHelper.getInstance(this.context).getVersion(this.serialNo, "DFBF");
                Logger2.info("DfpvTask", "softversion:" + this.softVersion + "  flashversion：" + this.flashVersion + "   Apkversion：" + this.apkVersion);
                // Request 500 needs the DFBF version; without it no network call is made and the
                // result is null.
                if (TextUtils.isEmpty(this.softVersion)) {
                    return null;
                }
                try {
                    return this.apiClient.requestFile(this.userId, this.password, this.ecuInfo, softVersion, flashVersion, apkVersion);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return null;
                }
            case 501:
                try {
                    return this.apiClient.notifyState(this.userId, this.password, this.downloadRequest);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return null;
                }
            case 502:
                try {
                    return this.apiClient.uploadReport(this.userId, this.password, this.uploadRequest);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return null;
                }
            case 503:
                this.apkVersion = AppUtils.getApkVersion(this.context);
                this.flashVersion = DatabaseHelper.getInstance(this.context).getVersion(this.serialNo, "DFECU");
                this.softVersion = DatabaseHelper.getInstance(this.context).getVersion(this.serialNo, "DFBF");
                // Request 503 instead requires the DFECU version before calling the server.
                if (TextUtils.isEmpty(this.flashVersion)) {
                    return null;
                }
                try {
                    result = this.apiClient.requestBecInfo(this.userId, this.password, this.ecuInfo, softVersion, flashVersion, apkVersion);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Stays null when requestBecInfo throws.
                return result;
            default:
                return null;
        }
    }

    public final void saveEcuReport(String jsonReport) {
        Log.e("DfpvTask", "saveECUReport enter");
        Logger2.debug("DfpvTask", "saveECUReport  reportJson:" + jsonReport);
        // Empty or null text writes nothing.
        if (!StringUtils.isEmpty(jsonReport)) {
            // The serial number is appended as is to the path returned for DFPV/Report, and the
            // folder is created if missing.
            String file = PathUtils.getPath(PathUtils.getRootPath(), "DFPV/Report") + this.settings.getString("serialNo", "");
            File parentFile = new File(file);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Names are timestamps to the second, so two saves in the same second target the same
            // file and the later one overwrites it.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".txt";
            try {
                File file2 = new File(file, fileName);
                file2.createNewFile();
                DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file2));
                try {
                    // writeUTF writes a two-byte length followed by modified UTF-8, so text that
                    // encodes to more than 65535 bytes throws and no report is kept.
                    dataOutputStream.writeUTF(jsonReport);
                } finally {
                    dataOutputStream.close();
                }
            } catch (Exception e) {
                // Any write failure is only printed; the caller is not told.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 500:
                // The result is passed on even when null, so the listener must accept a null
                // response.
                UpdateFileResponse response = (UpdateFileResponse) data;
                if (this.listener != null) {
                    this.listener.onUpdateFileResult(response);
                    return;
                }
                return;
            case 501:
                // A null reply to the state notification is silently dropped.
                if (data != null) {
                    ApiResponse response2 = (ApiResponse) data;
                    if (this.listener != null) {
                        this.listener.onNotifyStateResult(response2);
                        return;
                    }
                    return;
                }
                return;
            case 502:
                if (data != null) {
                    UploadReportResponse response3 = (UploadReportResponse) data;
                    Log.e("DfpvTask", "uploadReport  code:" + response3.getCode());
                    // Code 600 counts as uploaded: listeners are told through the
                    // notifyUploadDFPVReport broadcast and the fragment gets reply 00.
                    if (response3.getCode() == 600) {
                        response3.getMessage();
                        this.context.sendBroadcast(new Intent("notifyUploadDFPVReport"));
                        this.diagnoseHelper.sendResponse("72", "00", 3);
                        return;
                    }
                    // Any other code keeps the report locally, then falls through to reply 01;
                    // null data sends 01 without saving.
                    saveEcuReport(this.reportJson);
                }
                this.diagnoseHelper.sendResponse("72", "01", 3);
                return;
            case 503:
                BecInfoResponse response4 = (BecInfoResponse) data;
                if (this.listener != null) {
                    this.listener.onBecInfoResult(response4);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public DfpvReportTask(Context context, UpdateCallback mCallback) {
        super(context);
        this.listener = mCallback;
        this.apiClient = new PlatformAction(context);
        Context context2 = this.context;
        // Sets up both HTTP layers, the JSON parser, the device session and the config database
        // before any request is sent.
        HttpInitializer.init(context2);
        http.HttpClient2.init(context2);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(DeviceSession.getInstance());
        ConfigDbManager.getInstance(context2);
        this.settings = PreferenceHelper.getInstance(this.context);
        this.simulateMode = PreferenceHelper.getInstance(this.context).getBoolean("dfpv_simulate", false);
        this.diagnoseHelper = DiagnoseActivity.currentFragment;
        this.serialNo = PreferenceHelper.getInstance(this.context).get("serialNo");
    }

    /**
     * Fills a DownloadStatus from the arguments and sends request 501. It also replaces the userId
     * and password that later requests reuse.
     */
    public final void startDownload(String userId, String pwd, String fileId, int downflag, int md5check, long monitortime, String deviceid) {
        this.userId = userId;
        this.password = pwd;
        this.downloadRequest = new DownloadStatus();
        this.downloadRequest.setDownflag(downflag);
        this.downloadRequest.setUserid(userId);
        this.downloadRequest.setFileid(fileId);
        this.downloadRequest.setMd5checkflag(md5check);
        this.downloadRequest.setMonitortime(monitortime);
        this.downloadRequest.setDeviceid(deviceid);
        sendRequest(501);
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object responseData) {
        // Failures on 500 and 503 report null to the listener, 502 saves the report and replies
        // 01, and 501 produces nothing.
        switch (requestCode) {
            case 500:
                this.listener.onUpdateFileResult(null);
                break;
            case 502:
                saveEcuReport(this.reportJson);
                this.diagnoseHelper.sendResponse("72", "01", 3);
                break;
            case 503:
                this.listener.onBecInfoResult(null);
                break;
        }
    }
}
