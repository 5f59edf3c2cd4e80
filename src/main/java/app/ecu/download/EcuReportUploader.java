/*
 * Runs numbered ECU service requests and passes their results to the download dialog. A caller
 * sets the public fields a request needs, or calls requestMessageRecord or prepareUpload, and then
 * sends a request code. doInBackground turns that code into one EcuRemoteClient call. onSuccess or
 * onFailure then handles the outcome for the same code, and a return code of 10 counts as success
 * throughout. Flash-record (504) and configuration (506) uploads that fail or come back with
 * another code are saved as timestamped text files and announced by broadcast. A configuration
 * upload made with no network is saved and announced the same way.
 */
package app.ecu.download;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.http.EcuRemoteClient;

import app.login.listener.NetworkRequestCallback;

import com.renvenix.diagnosemodule.bean.BasicChangChengECUCfgBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import listener.DialogListener;

import model.gwm.BaseResponse;
import model.gwm.ConfigDataResponse;
import model.gwm.ConfigGuardInfo;
import model.gwm.ConfigInfoQuery;
import model.gwm.DtcDataResponse;
import model.gwm.FileDownloadInfo;
import model.gwm.GwmBasePzzResponse;
import model.gwm.PzzConfigListResponse;
import model.gwm.VehicleConfigResponse;

import prefs.PreferenceHelper;

import core.JsonParser;

import logging.Logger2;

import http.RequestException;

import app.common.toast.ChecksumUtils;

import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import app.diagnose.stats.FileUtils;

/**
 * Sends the ECU report and config requests through sendRequest and passes results on to the
 * dialog. onSuccess and onFailure cast the callback to EcuDownloadDialog2, so any other
 * DialogListener causes a ClassCastException. Uploads that fail are written to disk and announced
 * by broadcast.
 */
public final class EcuReportUploader extends NetworkRequestCallback {
    /**
     * Supplies the serial number that names the report directories, and the tokens and credentials
     * that doInBackground reads.
     */
    public final PreferenceHelper preferences;
    public final EcuRemoteClient remoteClient;
    /**
     * Supplies every argument of the 504 flash record, so it must be set before that request is
     * sent.
     */
    public FileDownloadInfo fileDownloadInfo;
    /**
     * Built by prepareUpload and read by requests 506 and 511, which both expect it to be
     * non-null.
     */
    public ConfigInfoQuery configInfoQuery;
    /**
     * Holds the JSON text of configInfoQuery, not a file path. saveReportFile writes this text as
     * the body of a stored report and skips the write when it is empty.
     */
    public String reportPath;
    /**
     * Chooses the remote endpoints for requests 505 and 506, and decides which status text 506
     * sends.
     */
    public boolean isAbmReport;
    public String ecuInfo;
    public String ecuConfig;
    /**
     * Reassigned from the stored service token at the start of every doInBackground call. A token
     * passed to prepareUpload therefore only survives inside configInfoQuery.
     */
    public String serviceToken;
    public String vin;
    public String fileId;
    public String serialNo;
    public String fileName;
    public String fileType;
    /**
     * userName and userToken are only read by the ABM branch of request 505, which hashes them
     * together.
     */
    public String userName;
    public String userToken;
    public DialogListener callback;

    public EcuReportUploader(Context context, DialogListener callback) {
        super(context);
        this.callback = callback;
        remoteClient = new EcuRemoteClient(context);
        preferences = PreferenceHelper.getInstance(this.context);
    }

    /**
     * Stores the three values that the 503 case of doInBackground reads, then sends the request.
     * On success the response message is only logged.
     */
    public final void requestMessageRecord(String serialNo, String fileName, String fileType) {
        this.serialNo = serialNo;
        this.fileName = fileName;
        this.fileType = fileType;
        sendRequest(503);
    }

    /**
     * Copies the configuration bean into a ConfigInfoQuery and serialises it to JSON in
     * reportPath. It then sends the query as request 506, or, with no network, saves it as a
     * type-2 report and broadcasts. Nothing is sent or saved when the query has no configuration
     * text. A null bean also ends in the early return, through the catch block.
     */
    public final void prepareUpload(String serviceToken, BasicChangChengECUCfgBean ecuConfigParams, boolean isAbmReport) {
        this.serviceToken = serviceToken;
        this.isAbmReport = isAbmReport;
        try {
            ConfigInfoQuery query;
            if (ecuConfigParams != null) {
                query = new ConfigInfoQuery();
                query.setMsg(ecuConfigParams.getStatus());
                query.setVin(ecuConfigParams.getVin());
                query.setEcuCode(ecuConfigParams.getECUCode());
                query.setEigenvalueCode(ecuConfigParams.getSecondECUCode());
                query.setConfigInfo(ecuConfigParams.getCfgArgument());
            } else {
                query = null;
            }
            query.setToken(serviceToken);
            // With no configuration text, configInfoQuery and reportPath keep whatever an earlier
            // call stored.
            if (TextUtils.isEmpty(query.getConfigInfo())) {
                return;
            }
            configInfoQuery = query;
            // This JSON becomes the saved report body if the upload cannot be sent or fails.
            reportPath = JsonParser.getInstance().toJson(configInfoQuery);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            sendRequest(506);
        } else {
            // Offline handling mirrors a failed 506: the report is stored under ECU/PZZReport and
            // the same broadcast is sent.
            saveReportFile(2, reportPath);
            Intent intent = new Intent("notifyUploadPzzECUReport");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Each case casts result to the type that the matching doInBackground branch returns, where a
     * null result means the remote call threw. For codes 505, 507 and 509 the dialog receives null
     * as well, so its handlers must accept a null response. For 500, 501 and 502 a null result is
     * dropped silently.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        DialogListener dialogCallback;
        switch (requestCode) {
            case 507:
                if (result != null) {
                    VehicleConfigResponse configInfo = (VehicleConfigResponse) result;
                    dialogCallback = callback;
                    if (dialogCallback != null) {
                        ((EcuDownloadDialog2) dialogCallback).onConfigInfoResult(configInfo);
                    }
                    return;
                }
                dialogCallback = callback;
                if (dialogCallback != null) {
                    ((EcuDownloadDialog2) dialogCallback).onConfigInfoResult(null);
                    return;
                }
                return;
            case 508:
                if (result != null) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    if (baseResponse.getReturnCode() == 10) {
                        baseResponse.getMessage();
                        return;
                    }
                }
                return;
            case 509:
                if (result != null) {
                    ConfigGuardInfo centralGatewayResponse = (ConfigGuardInfo) result;
                    dialogCallback = callback;
                    if (dialogCallback != null) {
                        ((EcuDownloadDialog2) dialogCallback).onCheckResult(centralGatewayResponse);
                    }
                    return;
                }
                dialogCallback = callback;
                if (dialogCallback != null) {
                    ((EcuDownloadDialog2) dialogCallback).onCheckResult(null);
                    return;
                }
                return;
            case 510:
                if (result != null) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    if (baseResponse.getReturnCode() == 10) {
                        baseResponse.getMessage();
                        return;
                    }
                }
                return;
            case 500:
                BaseResponse fileInfo;
                if (result != null) {
                    fileInfo = (BaseResponse) result;
                    dialogCallback = callback;
                    if (dialogCallback != null) {
                        EcuDownloadDialog2 dialog = (EcuDownloadDialog2) dialogCallback;
                        // On code 10, the dialog checks for tree/tree.txt under the app's files
                        // directory. If the file exists, its path goes to the diagnose service
                        // with a "0" prefix and the dialog closes. If not, the dialog moves to
                        // state 4. Any other code goes to handleErrorCode.
                        if (fileInfo.getReturnCode() == 10) {
                            String treePath = dialog.context.getFilesDir().getPath() + "/tree/tree.txt";
                            if (s0_2.fileExists(treePath)) {
                                dialog.diagnoseService.showMessage("106", "0" + treePath, 3);
                                dialog.dismiss();
                                return;
                            }
                            dialog.showState(4);
                            return;
                        }
                        dialog.handleErrorCode(fileInfo.getReturnCode());
                        return;
                    }
                }
                return;
            case 501:
                DtcDataResponse ecuResponse;
                if (result != null) {
                    ecuResponse = (DtcDataResponse) result;
                    dialogCallback = callback;
                    if (dialogCallback != null) {
                        ((EcuDownloadDialog2) dialogCallback).onDownloadInfoResult(ecuResponse);
                        return;
                    }
                    return;
                }
                return;
            case 502:
                ConfigDataResponse versionResponse;
                if (result != null) {
                    versionResponse = (ConfigDataResponse) result;
                    dialogCallback = callback;
                    if (dialogCallback != null) {
                        EcuDownloadDialog2 dialog = (EcuDownloadDialog2) dialogCallback;
                        if (versionResponse.getReturnCode() == 10) {
                            // With code 10 but no data, nothing is shown and the dialog stays
                            // open.
                            if (versionResponse.getData() != null) {
                                String version = versionResponse.getData().getVersion();
                                Logger2.debug("jdoe", d0_2.concat("getDirVersonResult   version:", version));
                                // A version such as "V2.1" is sent as "0V2.1"; an empty or null
                                // version sends "1" alone. The dialog closes in both cases.
                                if (!TextUtils.isEmpty(version)) {
                                    dialog.diagnoseService.showMessage("106", "0" + version, 3);
                                } else {
                                    dialog.diagnoseService.showMessage("106", "1", 3);
                                }
                                dialog.dismiss();
                            }
                            return;
                        }
                        dialog.handleErrorCode(versionResponse.getReturnCode());
                        return;
                    }
                }
                return;
            case 503:
                if (result != null) {
                    BaseResponse gwmBaseResponse = (BaseResponse) result;
                    if (callback != null) {
                        Logger2.info(EcuDownloadDialog2.TAG, b0_2.builderOf("getMessageRecord---message=").append(gwmBaseResponse.getMessage()).toString());
                        return;
                    }
                    return;
                }
                return;
            case 504:
                if (result != null) {
                    BaseResponse gwmBaseResponse2 = (BaseResponse) result;
                    // Any return code other than 10 is handled as onFailure handles 504:
                    // reportPath is stored as a type-1 report under ECU/Report and
                    // notifyUploadECUReport is broadcast.
                    if (gwmBaseResponse2.getReturnCode() == 10) {
                        gwmBaseResponse2.getMessage();
                        return;
                    }
                    saveReportFile(1, reportPath);
                    Intent intent = new Intent("notifyUploadECUReport");
                    context.sendBroadcast(intent);
                    return;
                }
                return;
            case 505:
                if (result != null) {
                    PzzConfigListResponse configResponse = (PzzConfigListResponse) result;
                    dialogCallback = callback;
                    if (dialogCallback != null) {
                        ((EcuDownloadDialog2) dialogCallback).onPzzConfigResult(configResponse);
                        return;
                    }
                    return;
                }
                dialogCallback = callback;
                if (dialogCallback != null) {
                    ((EcuDownloadDialog2) dialogCallback).onPzzConfigResult(null);
                    return;
                }
                return;
            case 506:
                if (result != null) {
                    GwmBasePzzResponse pzzResponse = (GwmBasePzzResponse) result;
                    // This endpoint reports its outcome through getPzzreturnCode, not
                    // getReturnCode. Anything but 10 stores reportPath as a type-2 report and
                    // broadcasts notifyUploadPzzECUReport.
                    if (pzzResponse.getPzzreturnCode() == 10) {
                        pzzResponse.getPzzmessage();
                        return;
                    }
                    saveReportFile(2, reportPath);
                    Intent intent = new Intent("notifyUploadPzzECUReport");
                    context.sendBroadcast(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only 501, 504 and 506 react to a failure; every other code returns at once. For 504 and 506,
     * a failure stores the report and broadcasts exactly as a success with a code other than 10
     * does.
     */
    @Override
    public final void onFailure(int requestCode, int statusCode, Object result) {
        Intent intent;
        switch (requestCode) {
            case 500:
            case 502:
            case 503:
            default:
                return;
            case 501:
                DialogListener dialogCallback = callback;
                if (dialogCallback != null) {
                    ((EcuDownloadDialog2) dialogCallback).onDownloadInfoResult(null);
                    return;
                }
                return;
            case 504:
                saveReportFile(1, reportPath);
                intent = new Intent("notifyUploadECUReport");
                context.sendBroadcast(intent);
                return;
            case 506:
                saveReportFile(2, reportPath);
                intent = new Intent("notifyUploadPzzECUReport");
                context.sendBroadcast(intent);
                return;
        }
    }

    /**
     * Writes the text argument (the report body) into a new file in a directory chosen by
     * fileType. Type 1 uses ECU/Report and type 2 uses ECU/PZZReport. Empty text writes nothing.
     */
    public final void saveReportFile(int fileType, String reportPath) {
        if (StringUtils.isEmpty(reportPath)) {
            return;
        }
        String reportDirPath = "";
        if (fileType == 1) {
            // The stored serial number is appended with no separator. For example, serial "A7"
            // gives a directory whose last name is "ReportA7", not a subdirectory "A7".
            reportDirPath = PathUtils.joinPath(PathUtils.getRootPath(), "ECU/Report") + preferences.getString("serialNo", "");
        } else if (fileType == 2) {
            reportDirPath = PathUtils.joinPath(PathUtils.getRootPath(), "ECU/PZZReport") + preferences.getString("serialNo", "");
        }
        File reportDir = new File(reportDirPath);
        if (!reportDir.exists()) {
            // If creating the directory fails, createNewFile below throws IOException, which is
            // only printed.
            reportDir.mkdirs();
        }
        // The name has one-second resolution: yyyyMMddHHmmss gives 14 digits plus ".txt". Two
        // saves of the same type within one second therefore target the same file name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".txt";
        try {
            String filePath = reportDirPath + File.separator + fileName;
            new File(filePath).createNewFile();
            FileUtils.writeToFile(reportPath, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps each request code to one remote call and returns its response, which onSuccess casts by
     * the same code. Any code without a case returns null.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Reloads the stored service token on every request, so every branch that reads
        // serviceToken uses this stored value. Branch 504 takes its token from fileDownloadInfo,
        // and the non-ABM branch of 506 takes it from configInfoQuery.
        String token = serviceToken = preferences.getValue("GWMECU_SERVICE_TOKEN");
        // A request that throws returns null
        switch (requestCode) {
            case 502:
                try {
                    return this.remoteClient.getDirVersion(token);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 500:
                try {
                    // Needs vin to be set before request 500 is sent.
                    return this.remoteClient.getTree(this.serviceToken, this.vin);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 501:
                try {
                    // Needs fileId to be set before request 501 is sent.
                    return this.remoteClient.getFileInfo(this.serviceToken, this.fileId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 503:
                try {
                    return this.remoteClient.messageRecord(this.serviceToken, this.serialNo, this.fileName, this.fileType);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 504:
                try {
                    return this.remoteClient.flashRecord(this.fileDownloadInfo.getToken(), this.fileDownloadInfo.getMsg(), this.fileDownloadInfo.getFileID(), this.fileDownloadInfo.getVin(), this.fileDownloadInfo.getVersion(), this.fileDownloadInfo.getCarType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 505:
                try {
                    // ABM mode authenticates with userName and an MD5 of userName followed
                    // directly by userToken. For example, "u" and "t" hash the string "ut". The
                    // other mode passes the service token instead. Both modes need ecuInfo and
                    // ecuConfig.
                    if (isAbmReport) {
                        String pzzUserPermissions = ChecksumUtils.md5(this.userName + this.userToken);
                        return this.remoteClient.getConfWordInfo(this.userName, pzzUserPermissions, this.ecuInfo, this.ecuConfig);
                    }
                    return this.remoteClient.getPzzConfigInfo(this.serviceToken, this.ecuInfo, this.ecuConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 506:
                try {
                    String status;
                    if (isAbmReport) {
                        // The success text is chosen only when the query message is exactly "4".
                        // Any other message, including an empty one, sends the failure text.
                        if (!TextUtils.isEmpty(configInfoQuery.getMsg()) && configInfoQuery.getMsg().equals("4")) {
                            status = "成功";
                        } else {
                            status = "失败";
                        }
                        // The user name and check code are read fresh from preferences on every
                        // call.
                        return this.remoteClient.saveAfterSalesConfWord(configInfoQuery.getVin(), PreferenceHelper.getInstance(context).getValue("GWMECU_DDM_SERVICE_USERNAME"), PreferenceHelper.getInstance(context).getValue("GWMECU_DDM_CHECK_CODE"), status, configInfoQuery.getEcuCode(), configInfoQuery.getConfigInfo());
                    } else
                        return this.remoteClient.pzzFlashRecord(this.configInfoQuery.getToken(), this.configInfoQuery.getMsg(), this.configInfoQuery.getVin(), this.configInfoQuery.getEcuCode(), this.configInfoQuery.getEigenvalueCode(), this.configInfoQuery.getConfigInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 507:
                try {
                    // Requests 507 and 509 both send the stored service token with ecuInfo, which
                    // must be set first.
                    return this.remoteClient.modelGetConfigInfo(this.serviceToken, this.ecuInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 508:
                try {
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 509:
                try {
                    return this.remoteClient.guardGetConfigInfo(this.serviceToken, this.ecuInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 510:
                try {
                    this.remoteClient.notImplemented();
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 511:
                try {
                    // Needs configInfoQuery from an earlier prepareUpload, plus the same stored
                    // user name and check code that the ABM branch of 506 uses.
                    return this.remoteClient.getAbmRebackInfo(this.configInfoQuery.getVin(), PreferenceHelper.getInstance(context).getValue("GWMECU_DDM_SERVICE_USERNAME"), PreferenceHelper.getInstance(context).getValue("GWMECU_DDM_CHECK_CODE"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                return null;
        }
    }
}
