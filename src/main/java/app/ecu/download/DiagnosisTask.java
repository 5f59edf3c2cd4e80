/*
 * Runs the network requests of the ECU online-programming dialog and turns each reply into dialog
 * state. The caller first sets serialNumber, checkCode, requestData and, for flash-result uploads,
 * softNoTarget; it then runs a numbered task. doInBackground builds a JSON body for that task
 * number, posts it and returns a typed response, or for the package-download task saves and unzips
 * a file. onSuccess is then called with the same task number and that result. It writes the
 * outcome into the EcuDownloadDialog held in callback by sending feedback, dismissing, showing an
 * empty-state message or reporting an error.
 */
package app.ecu.download;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.n0_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.diagnose.stats.FileUtils;

import com.renvenix.x431.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import core.DeviceSession;
import core.JsonParser;

import listener.DialogListener;

import model.gwm.AbmRebackResponse;
import model.AntitheftResponse;
import model.gwm.BaseResponse;
import model.gwm.DataResponse;
import model.gwm.DiagnosticPartItem;
import model.gwm.DiagnosticPartListResponse;
import model.gwm.DtcInfo;
import model.gwm.EcuInfoListResponse;
import model.gwm.EcuInfoResponse;
import model.gwm.TerminalVersionInfo;
import model.gwm.TerminalVersionResponse;

import http.HttpInitializer;
import http.HttpClient2;
import http.RequestException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import app.http.EcuRemoteClient;
import app.http.SuccessCallback;

import app.common.toast.ChecksumUtils;

import db.config.ConfigDbManager;

import app.login.listener.NetworkRequestCallback;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import logging.Logger2;

public final class DiagnosisTask extends NetworkRequestCallback {

    /**
     * Receives the outcome of each task. onSuccess casts it to EcuDownloadDialog for tasks
     * 511–519, so for those tasks it must be that dialog type or null; when it is null the result
     * is dropped.
     */
    public DialogListener callback;
    // 诊断客户端
    public final EcuRemoteClient diagnosisApi;
    // 设置项存取类
    public final PreferenceHelper settings;
    // serviceToken
    public String serviceToken;
    /**
     * Must be set before the task runs. It is sent as "sn" in every body and is the first half of
     * the string that is hashed into the check factor.
     */
    public String serialNumber;
    /**
     * Never sent as is; it is only appended to serialNumber and MD5-hashed in doInBackground.
     */
    public String checkCode;
    // 请求参数
    public String requestData;
    // 目标软件号
    public String softNoTarget;

    /**
     * settings is read through this.context, which the superclass constructor sets from the same
     * argument, so super(context) has to run before it.
     */
    public DiagnosisTask(final Context context, final DialogListener callback) {
        super(context);
        this.callback = callback;
        diagnosisApi = new EcuRemoteClient(context);
        settings = PreferenceHelper.getInstance(this.context);
    }

    /**
     * Runs off the UI thread and returns the response object that onSuccess later receives for the
     * same task number. The service token is read from preferences again on every call, so a token
     * stored between runs is picked up. The check factor is MD5(serialNumber + checkCode) and is
     * computed for every task, including tasks that never send it. By Java string concatenation a
     * null field becomes the text "null" inside the hashed string.
     */
    @Override
    public final Object doInBackground(int xTask) throws RequestException {

        // 读取serviceToken
        serviceToken = settings.getString("GWMECU_SERVICE_TOKEN");
        // 获取checkCode
        final String checkFactor = ChecksumUtils.md5(serialNumber + checkCode);
        // Cases 502 to 511 catch every exception and return null. The later cases do not catch, so
        // an exception thrown by postJson or by body building leaves this method.
        switch (xTask) {
            case 502:
                try {
                    return diagnosisApi.getDirVersion(serviceToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 503:
                try {
                    return diagnosisApi.messageRecord(serviceToken, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;

            case 505:
                try {
                    return diagnosisApi.getPzzConfigInfo(serviceToken, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 507:
                try {
                    return diagnosisApi.modelGetConfigInfo(serviceToken, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 509:
                try {
                    return diagnosisApi.guardGetConfigInfo(serviceToken, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 511:
                // 查询ABM配置信息
                try {
                    // This lookup sends the serial number, the check factor and the raw
                    // requestData string itself rather than the service token.
                    return diagnosisApi.getAbmRebackInfo(serialNumber, checkFactor, requestData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            // vin, result and abmRebackValue are copied from the requestData JSON into a new body
            // with the serial number and check factor added.
            case 512: {
                // 上传ABM配置信息
                String params = EcuRemoteClient.toJsonObject("sn", serialNumber,
                        "vin", Logger2.getString(requestData, "vin"),
                        "checkCode", checkFactor,
                        "result", Logger2.getString(requestData, "result"),
                        "abmRebackValue", Logger2.getString(requestData, "abmRebackValue"));
                n0_2.debug("abmUploadGonfigInfo---params=", params, diagnosisApi.logTag);
                return (DataResponse) diagnosisApi.postJson("http://ecu-service.example:6184/ABMRebackInfoAfterSale/saveABMRebackInfo ", params, DataResponse.class);
            }
            case 513: {
                // 获取ecu版本id
                String params = EcuRemoteClient.toJsonObject("sn", serialNumber, "vin", Logger2.getString(requestData, "vin"), "checkCode", checkFactor,
                        "ecuCode", Logger2.getString(requestData, "ecuCode"));
                Log.d(diagnosisApi.logTag, "ecuVersionInfo..url=http://ecu-service.example:6184/queryDiagnosisEquipment/getSoftBag---params=" + params);
                return (DiagnosticPartListResponse) diagnosisApi.postJson("http://ecu-service.example:6184/queryDiagnosisEquipment/getSoftBag", params, DiagnosticPartListResponse.class);
            }
            case 514: {
                // 获取故障码
                String snValue = serialNumber;
                // All of these values are read once and shared by every per-code request in the
                // loop below.
                String vinValue = Logger2.getString(requestData, "vin");
                String ecuType = Logger2.getString(requestData, "ecuType");
                String ecuPartition = Logger2.getString(requestData, "ecuPartition");
                // Collects one DtcInfo per fault code, because the service answers one code per
                // request.
                EcuInfoListResponse ecuInfoListResponse = new EcuInfoListResponse();
                List<DtcInfo> dtcInfos = new ArrayList<DtcInfo>();
                JSONArray jsonArray = Logger2.getJsonArray(requestData, "data");
                // A missing or empty "data" array returns null before any request is sent.
                // onSuccess then shows the generic error.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // If an entry is not a JSON object, dtcHex and dtcStatus stay null and the
                        // request for that entry is still sent.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String dtcHex = null;
                        String dtcStatus = null;
                        if (jsonObject != null) {
                            dtcHex = jsonObject.optString("dtcHex");
                            dtcStatus = jsonObject.optString("dtcStatus");
                        }
                        String params = Logger2.toJson("sn", snValue,
                                "checkCode", checkFactor,
                                "vin", vinValue,
                                "ecuType", ecuType,
                                "ecuPartition", ecuPartition,
                                "dtcHex", dtcHex,
                                "dtcStatus", dtcStatus);
                        n0_2.debug("getFaultCode..params=", params, diagnosisApi.logTag);
                        EcuInfoResponse ecuInfoResponse = (EcuInfoResponse) diagnosisApi.postJson("http://ecu-service.example:6184/queryDiagnosisEquipment/getDtc",
                                params, EcuInfoResponse.class);
                        // Example: with three codes, if the second reply is a failure the method
                        // returns at once with that failure message. The third code is never
                        // requested and the first code's DtcInfo is dropped. A null reply at any
                        // step makes the whole task return null.
                        if (ecuInfoResponse != null) {
                            if (ecuInfoResponse.isSuccess()) {
                                ecuInfoListResponse.setSuccess(true);
                                DtcInfo dtcInfo = ecuInfoResponse.getData();
                                if (dtcInfo != null) {
                                    dtcInfos.add(dtcInfo);
                                }
                            } else {
                                ecuInfoListResponse.setSuccess(ecuInfoResponse.isSuccess());
                                ecuInfoListResponse.setMsg(ecuInfoResponse.getMsg());
                                return ecuInfoListResponse;
                            }
                        } else {
                            return null;
                        }
                    }
                } else {
                    return null;
                }
                // Reached only when every entry got a successful reply, so the flag was set by the
                // first success. A successful reply whose data is null adds nothing to the list.
                if (ecuInfoListResponse.isSuccess()) {
                    ecuInfoListResponse.setData(dtcInfos);
                    return ecuInfoListResponse;
                } else {
                    return null;
                }
            }
            // Posts only the serial number, vin and check factor, and returns the typed reply as
            // is; onSuccess decides whether it holds data.
            case 515: {
                // 查询防盗数据
                String snValue = serialNumber;
                String vinValue = Logger2.getString(requestData, "vin");
                String params = EcuRemoteClient.toJsonObject("sn", snValue, "vin", vinValue,
                        "checkCode", checkFactor);
                n0_2.debug("abmGetConfigInfo---params=",
                        params, diagnosisApi.logTag);
                return (AntitheftResponse) diagnosisApi.postJson("http://ecu-service.example:6184/queryDiagnosisEquipment/getAntitheft",
                        params, AntitheftResponse.class);
            }
            case 516: {
                // 上传防盗数据
                String snValue = serialNumber;
                String vinValue = Logger2.getString(requestData, "vin");
                // The caller's "result" value is forwarded under the same key, together with the
                // field name, value and operation type of the anti-theft write.
                String rebackValue = Logger2.getString(requestData, "result");
                String antitheftField = Logger2.getString(requestData, "antitheftField");
                String antitheftValue = Logger2.getString(requestData, "antitheftValue");
                String operationType = Logger2.getString(requestData, "operationType");
                String params = EcuRemoteClient.toJsonObject("sn", snValue,
                        "vin", vinValue,
                        "checkCode", checkFactor,
                        "result", rebackValue,
                        "antitheftField", antitheftField,
                        "antitheftValue", antitheftValue,
                        "operationType", operationType);
                n0_2.debug("uploadAntiTheftResult---params=",
                        params, diagnosisApi.logTag);
                return (DataResponse) diagnosisApi.postJson("http://ecu-service.example:6184/afterSalesAntitheftInfo/saveAfterSalesAntitheftInfo", params, DataResponse.class);
            }
            // The flash package is fetched with its own OkHttp client instead of diagnosisApi.
            // This client allows 60 seconds for each of connect, read, write and the whole call,
            // and writes the streamed body to disk.
            case 517: {
                // 下载刷写包
                String snValue = serialNumber;
                String softNoValue = Logger2.getString(requestData, "softno");
                String params = EcuRemoteClient.toJsonObject("sn", snValue,
                        "softno", softNoValue,
                        "checkCode", checkFactor);
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.callTimeout(60L, TimeUnit.SECONDS);
                builder.connectTimeout(60L, TimeUnit.SECONDS);
                builder.readTimeout(60L, TimeUnit.SECONDS);
                builder.writeTimeout(60L, TimeUnit.SECONDS);
                final OkHttpClient httpClient = new OkHttpClient(builder);
                final MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
                Log.d(diagnosisApi.logTag, "downloadEcuFile..params=" + params);
                final RequestBody body = RequestBody.create(mediaType, params);
                final Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("http://ecu-service.example:6184/diagnosisequipmentdownload/downloadsoftbag");
                requestBuilder.post(body);
                final Call call = httpClient.newCall(requestBuilder.build());
                DataResponse dataResponse = new DataResponse();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    final Response response = call.execute();
                    if (response.isSuccessful()) {
                        // Given the softno value, the file name is softno + ".zip". The name is
                        // accepted only if File.getName() returns it unchanged. For "A1/B2" the
                        // name is "A1/B2.zip" but getName() is "B2.zip", so the task ends with
                        // success false before anything is written.
                        String zipName = softNoValue + ".zip";
                        if (!zipName.equals(new File(zipName).getName())) {
                            dataResponse.setSuccess(false);
                            return dataResponse;
                        }
                        File zipFile = new File(Logger2.getFilePath(diagnosisApi.context, zipName));
                        // A file left from an earlier download with the same softno is removed,
                        // and the new file is created empty before copying.
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        zipFile.createNewFile();
                        is = response.body().byteStream();
                        fos = new FileOutputStream(zipFile);
                        // Copies the body in 10240-byte chunks until read returns -1, so a package
                        // of any size is never held in memory at once.
                        byte buf[] = new byte[1024 * 10];
                        for (int len; (len = is.read(buf)) != -1; ) {
                            fos.write(buf, 0, len);
                        }
                        is.close();
                        fos.flush();
                        fos.close();
                        // The shared unzip folder under the app's files directory is created if
                        // needed and then emptied, so files from a previous package never mix with
                        // this one.
                        String unzipFolder = diagnosisApi.context.getFilesDir().getPath() + "/unzip/";
                        File backDir = new File(unzipFolder);
                        backDir.mkdirs();
                        Logger2.cleanDirectory(unzipFolder);
                        // The unzip is given the same dataResponse that is returned next, so its
                        // outcome is recorded on the object this task hands to onSuccess.
                        FileUtils.unzip(zipFile.getAbsolutePath(), unzipFolder, false,
                                new SuccessCallback(dataResponse));
                        return dataResponse;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the HTTP status is not successful or an IOException occurs while
                // saving; both cases report success false.
                dataResponse.setSuccess(false);
                return dataResponse;
            }
            case 518: {
                // 上传刷写结果
                String snValue = serialNumber;
                String vinValue = Logger2.getString(requestData, "vin");
                String rebackValue = Logger2.getString(requestData, "result");
                String softNoBack = Logger2.getString(requestData, "softNoBack");
                String ecuType = Logger2.getString(requestData, "ecuCode");
                // The target software number comes from the softNoTarget field rather than
                // requestData, so the caller must set it before this task runs.
                String softNo = softNoTarget;
                String params = EcuRemoteClient.toJsonObject("sn", snValue,
                        "vin", vinValue,
                        "checkCode", checkFactor,
                        "result", rebackValue,
                        "softNoBack", softNoBack,
                        "ecuType", ecuType,
                        "softNoTarget", softNo);
                n0_2.debug("ecuUploadFlashRecord---params=",
                        params, diagnosisApi.logTag);
                return (DataResponse) diagnosisApi.postJson("http://ecu-service.example:6184/afterSalesProduceRecord/saveSoftBag", params, DataResponse.class);
            }
            case 519: {
                // 获取汽车终端版本号
                String snValue = serialNumber;
                String vinValue = Logger2.getString(requestData, "vin");
                // softNoList is read as a JSON array, not as a string like the other fields.
                JSONArray jsonArray = Logger2.getJsonArray(requestData, "softNoList");
                // 键值对依次放入JSON对象
                Object[] keyValues = {"sn", snValue,
                        "vin", vinValue,
                        "checkCode", checkFactor,
                        "softNoList", jsonArray};
                JSONObject paramsObject = new JSONObject();
                // The body is built with JSONObject.put so that softNoList is nested as a real
                // array. Key i*2 is paired with value i*2+1, which covers the four pairs 0/1 to
                // 6/7. Under org.json rules a null value removes the key, so a missing list leaves
                // "softNoList" out of the body.
                for (int i = 0; i < 4; i++) {
                    int index = i * 2;
                    try {
                        paramsObject.put((String) keyValues[index], keyValues[index + 1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String params = paramsObject.toString();
                return (TerminalVersionResponse) diagnosisApi.postJson("http://ecu-service.example:6184/vehicleVersion/diagnostic/info",
                        params, TerminalVersionResponse.class);
            }
            case 520: {
                // 上传汽车终端版本号
                String snValue = serialNumber;
                String vinValue = Logger2.getString(requestData, "vin");
                String terminalVerion = Logger2.getString(requestData, "terminalVersion");
                String writeTime = Logger2.getString(requestData, "writeTime");
                String writeType = Logger2.getString(requestData, "writeType");
                String params = EcuRemoteClient.toJsonObject("sn", snValue,
                        "vin", vinValue,
                        "checkCode", checkFactor,
                        "terminalVersion", terminalVerion,
                        "writeTime", writeTime,
                        "writeType", writeType);
                // The terminal version, write time and write type come from requestData and are
                // sent with the serial number and check factor.
                return (DataResponse) diagnosisApi.postJson("http://ecu-service.example:6184/vehicleVersion/diagnostic",
                        params, DataResponse.class);
            }
            // An unknown task number sends nothing and returns null.
            default:
                break;
        }
        return null;
    }

    /**
     * Receives the object that doInBackground returned for the same task number. Tasks 511, 513,
     * 514, 515 and 519 share one pattern. A null result calls handleErrorCode(44). A response that
     * reports failure has its message passed to parseErrorMessage. A success first saves stored
     * credentials when autoUnzip is set. If the reply carries data, that data is sent back as
     * feedback and the dialog is dismissed; otherwise an empty-state text is set and showState(32)
     * is shown.
     */
    @Override
    public final void onSuccess(int xTask, Object result) {
        switch (xTask) {
            case 508:
                if (result != null) {
                    final BaseResponse baseResponse = (BaseResponse) result;
                    if (baseResponse.getReturnCode() == 10) {
                        baseResponse.getMessage();
                    }
                }
                break;
            case 511: {
                // 查询ABM配置信息
                if (callback != null) {
                    final AbmRebackResponse abmRebackResponse = (AbmRebackResponse) result;
                    EcuDownloadDialog dialog = (EcuDownloadDialog) callback;
                    if (abmRebackResponse != null) {
                        if (abmRebackResponse.isSuccess()) {
                            // When autoUnzip is on, the username and password stored in
                            // preferences are handed to a new LoginTask's saveCredentials before
                            // the result is shown.
                            if (dialog.autoUnzip) {
                                final LoginTask task = new LoginTask(dialog.context, dialog);
                                final PreferenceHelper preferences = PreferenceHelper.getInstance(dialog.context);
                                final String name = preferences.getString("GWMECU_DDM_SERVICE_USERNAME");
                                final String passWord = preferences.getString("GWMECU_DDM_SERVICE_PASSWORD");
                                task.saveCredentials(name, passWord);
                            }
                            // The ABM value is wrapped as {"abmReback": value}, stored in
                            // feedbackData and sent. The break leaves the switch, so the
                            // empty-state lines after it do not run.
                            if (abmRebackResponse.getData() != null && !TextUtils.isEmpty(abmRebackResponse.getData().getAbmReback())) {
                                dialog.sendFeedback(dialog.feedbackData = Logger2.toJson("abmReback", abmRebackResponse.getData().getAbmReback()));
                                dialog.dismiss();
                                break;
                            }
                            // Reached for a successful reply with no data or a blank ABM value.
                            dialog.emptyMessage = dialog.context.getResources().getString(R.string.onlineprograming_no_abm_info);
                            dialog.showState(32);
                        } else {
                            dialog.parseErrorMessage(abmRebackResponse.getMsg());
                        }
                    } else {
                        dialog.handleErrorCode(44);
                    }
                }
                break;
            }
            // The dialog is closed whatever the upload returned, including null or a failure
            // reply.
            case 512:
                // 上传ABM配置信息
                if (callback != null) {
                    final DataResponse dataResponse = (DataResponse) result;
                    ((EcuDownloadDialog) callback).dismiss();
                }
                break;
            case 513: {
                // 获取ecu版本id
                if (callback != null) {
                    final DiagnosticPartListResponse diagnosticPartListResponse = (DiagnosticPartListResponse) result;
                    EcuDownloadDialog dialog = (EcuDownloadDialog) callback;
                    if (diagnosticPartListResponse != null) {
                        if (diagnosticPartListResponse.isSuccess()) {
                            if (dialog.autoUnzip) {
                                final LoginTask task = new LoginTask(dialog.context, dialog);
                                final PreferenceHelper preferences = PreferenceHelper.getInstance(dialog.context);
                                final String name = preferences.getString("GWMECU_DDM_SERVICE_USERNAME");
                                final String passWord = preferences.getString("GWMECU_DDM_SERVICE_PASSWORD");
                                task.saveCredentials(name, passWord);
                            }
                            // The page starts at 32, the empty state, and becomes 14 only when at
                            // least one ECU version item is listed.
                            int page = 32;
                            List<DiagnosticPartItem> data = diagnosticPartListResponse.getData();
                            if (data != null && data.size() > 0) {
                                for (DiagnosticPartItem item : data) {
                                    Log.d(EcuDownloadDialog.TAG,
                                            b0_2.builderOf("getEcuVersionResult=").append(item.getPartsoftNO()).toString());
                                }
                                // The same adapter is kept in dialog.selector and set on the
                                // version list, so later code can read the chosen version from it.
                                EcuVersionAdapter adapter = dialog.selector = new EcuVersionAdapter(dialog.context, data);
                                dialog.versionList.setAdapter(adapter);
                                page = 14;
                            } else {
                                dialog.emptyMessage = dialog.context.getResources()
                                        .getString(R.string.onlineprograming_no_ecu_info);
                            }
                            dialog.showState(page);
                        } else {
                            dialog.parseErrorMessage(diagnosticPartListResponse.getMsg());
                        }
                    } else {
                        dialog.handleErrorCode(44);
                    }
                }
                break;
            }
            case 514: {
                // 获取故障码
                if (callback != null) {
                    final EcuInfoListResponse ecuInfoListResponse = (EcuInfoListResponse) result;
                    EcuDownloadDialog dialog = (EcuDownloadDialog) callback;
                    if (ecuInfoListResponse != null) {
                        if (ecuInfoListResponse.isSuccess()) {
                            if (dialog.autoUnzip) {
                                final LoginTask task = new LoginTask(dialog.context, dialog);
                                final PreferenceHelper preferences = PreferenceHelper.getInstance(dialog.context);
                                final String name = preferences.getString("GWMECU_DDM_SERVICE_USERNAME");
                                final String passWord = preferences.getString("GWMECU_DDM_SERVICE_PASSWORD");
                                task.saveCredentials(name, passWord);
                            }
                            List<DtcInfo> data = ecuInfoListResponse.getData();
                            Context context = dialog.context;
                            // These helpers are initialised with the dialog's context before
                            // JsonParser is used to serialise the fault list below.
                            HttpInitializer.init(context);
                            HttpClient2.init(context);
                            JsonParser.getInstance();
                            DeviceSession.getInstance();
                            ConfigDbManager.getInstance(context);
                            // When the list is empty, or serialisation throws, control falls
                            // through to the no-fault-code message instead of dismissing.
                            if (data != null && data.size() > 0) {
                                try {
                                    dialog.sendFeedback(dialog.feedbackData = JsonParser.getInstance().toJson(data));
                                    dialog.dismiss();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.emptyMessage = dialog.context.getResources().getString(R.string.onlineprograming_no_dtc_info);
                            dialog.showState(32);
                        } else {
                            dialog.parseErrorMessage(ecuInfoListResponse.getMsg());
                        }
                    } else {
                        dialog.handleErrorCode(44);
                    }
                }
                break;
            }
            case 515: {
                // 查询防盗数据
                if (callback != null) {
                    final AntitheftResponse antitheftResponse = (AntitheftResponse) result;
                    EcuDownloadDialog dialog = (EcuDownloadDialog) callback;
                    if (antitheftResponse != null) {
                        if (antitheftResponse.isSuccess()) {
                            if (dialog.autoUnzip) {
                                final LoginTask task = new LoginTask(dialog.context, dialog);
                                final PreferenceHelper preferences = PreferenceHelper.getInstance(dialog.context);
                                final String name = preferences.getString("GWMECU_DDM_SERVICE_USERNAME");
                                final String passWord = preferences.getString("GWMECU_DDM_SERVICE_PASSWORD");
                                task.saveCredentials(name, passWord);
                            }
                            // Unlike the fault-code case, helper initialisation runs only when
                            // data is non-empty. The whole response, not just its data list, is
                            // serialised into the feedback.
                            List<Object> data = antitheftResponse.getData();
                            if (data != null && data.size() > 0) {
                                Context context = dialog.context;
                                HttpInitializer.init(context);
                                HttpClient2.init(context);
                                JsonParser.getInstance();
                                DeviceSession.getInstance();
                                ConfigDbManager.getInstance(context);
                                try {
                                    dialog.sendFeedback(dialog.feedbackData = JsonParser.getInstance().toJson(antitheftResponse));
                                    dialog.dismiss();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.emptyMessage = dialog.context.getResources()
                                    .getString(R.string.onlineprograming_no_antitheft_info);
                            dialog.showState(32);
                        } else {
                            dialog.parseErrorMessage(antitheftResponse.getMsg());
                        }
                    } else {
                        dialog.handleErrorCode(44);
                    }
                }
                break;
            }
            // As with the ABM upload, the dialog is dismissed without checking the reply.
            case 516: {
                // 上传防盗数据
                if (callback != null) {
                    final DataResponse dataResponse = (DataResponse) result;
                    ((EcuDownloadDialog) callback).dismiss();
                }
                break;
            }
            // No dialog change is made for the download result.
            case 517: {
                // 下载刷写包
                if (callback != null) {
                    final DataResponse dataResponse = (DataResponse) result;
                }
                break;
            }
            case 519: {
                // 获取汽车终端版本号
                if (callback != null) {
                    TerminalVersionResponse terminalVersionResponse = (TerminalVersionResponse) result;
                    EcuDownloadDialog dialog = (EcuDownloadDialog) callback;
                    if (terminalVersionResponse != null) {
                        if (terminalVersionResponse.isSuccess()) {
                            if (dialog.autoUnzip) {
                                final LoginTask task = new LoginTask(dialog.context, dialog);
                                final PreferenceHelper preferences = PreferenceHelper.getInstance(dialog.context);
                                final String name = preferences.getString("GWMECU_DDM_SERVICE_USERNAME");
                                final String passWord = preferences.getString("GWMECU_DDM_SERVICE_PASSWORD");
                                task.saveCredentials(name, passWord);
                            }
                            TerminalVersionInfo data = terminalVersionResponse.getData();
                            // A reply without data or with a blank terminal version falls through
                            // to the no-version message. Otherwise {"terminalVersion": value} is
                            // sent back and the dialog closes.
                            if (data != null && !TextUtils.isEmpty(data.getTerminalVersion())) {
                                try {
                                    dialog.sendFeedback(dialog.feedbackData = Logger2.toJson("terminalVersion", data.getTerminalVersion()));
                                    dialog.dismiss();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.emptyMessage = dialog.context.getResources().getString(R.string.onlineprograming_no_hut_version_info);
                            dialog.showState(32);
                        } else {
                            dialog.parseErrorMessage(terminalVersionResponse.getMsg());
                        }
                    } else {
                        dialog.handleErrorCode(44);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int xTask, int xCode, Object result) {

    }
}
