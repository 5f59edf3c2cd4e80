/*
 * Wraps the diagnostic app's after-sale server calls: binding an authorization code, registering
 * equipment, requesting flash files or configuration data, reporting download state and uploading
 * flash reports, plus saving and checking locally stored registration details. getInstance must be
 * called first, because it fills the static user, device, version and token fields that every
 * request builder reads. Each request method builds a JSON body, most of them wrapped by
 * getBaseParams. It then picks a MAS or DNA_Mas endpoint path, prefixes it in buildUrl and posts
 * it through getResponse, which returns the response text or null.
 */
package mas;

import android.content.Context;
import android.provider.Settings;

import app.diagnose.DiagnoseLogConfig;

import app.common.toast.ChecksumUtils;

import app.data.db.DatabaseHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import logging.Logger2;

import vm.DtcCheckReport;
import vm.DtcItem;
import vm.FileRequestParam;

import app.net2.BaseService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import app.diagnose.stats.FileUtils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Request;

import app.util5.AppUtils;
import app.util5.LaunchLogger;
import app.util5.StringUtils;

public final class MasAction extends BaseService {

    /**
     * Created once by getInstance and then reused; the static fields below are shared by every
     * caller and overwritten on each getInstance call.
     */
    public static MasAction instance;
    public static Context context;
    public static String userId;
    public static String androidId;
    public static String serialNo;
    public static String flashVersion;
    public static String softVersion;
    public static String appVersion;
    public static String flashToken;

    /**
     * Reloads every static field from preferences, the system settings and the database on every
     * call, not just the first. The last caller's context and user therefore apply to all later
     * requests. The flash token key depends on serialNo, so serialNo is read before it.
     * Double-checked locking makes sure only one instance is constructed.
     */
    public static MasAction getInstance(Context context1) {
        context = context1;
        userId = PreferenceHelper.getInstance(context).getString("login_username", "");
        appVersion = AppUtils.getAppVersion(context);
        serialNo = PreferenceHelper.getInstance(context).getString("serialNo", "");
        flashToken = PreferenceHelper.getInstance(context).getString("mas_flash_token_" + serialNo, "");
        androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        flashVersion = DatabaseHelper.getInstance(context).getVersion(serialNo, "MOBDECU");
        softVersion = DatabaseHelper.getInstance(context).getVersion(serialNo, "MOBDECU");
        if (instance == null) {
            synchronized (MasAction.class) {
                if (instance == null) {
                    instance = new MasAction();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the static context to BaseService, so it depends on getInstance having assigned
     * context before construction.
     */
    public MasAction() {
        super(context);
    }

    /**
     * 设置头信息并请求网络数据
     *
     * @param requestParams 请求参数，为Json字符串
     * @param url           接口Url
     * @return 返回请求结果
     */
    public final String getResponse(String requestParams, String url) {
        // Both log calls record the full request body, including any user, device and token fields
        // it carries.
        Logger2.debug("MasAction", "getResponse..requestParams=" + requestParams);
        LaunchLogger.writeLog("MasAction", requestParams);
        String responseStr = null;
        try {
            RequestBody body = RequestBody.create(DiagnoseLogConfig.JSON_MEDIA_TYPE, requestParams);
            Request.Builder builder;
            // The MAS and DNA_Mas platforms reuse shared static builders from DiagnoseLogConfig,
            // while any other platform gets a fresh, empty builder.
            if (AppUtils.isMasPlatform(context)) {
                builder = DiagnoseLogConfig.REQUEST_HEADERS;
            } else if (AppUtils.isDnaMasPlatform(context)) {
                builder = DiagnoseLogConfig.REQUEST_HEADERS_V2;
            } else {
                builder = new Request.Builder();
            }
            Request request1;
            // The shared builders are mutated in place, so url, post and build must run under one
            // lock. Without it, another thread could swap its own URL or body in between and this
            // thread would build a request carrying the other thread's data.
            synchronized (builder) {
                builder.url(url);
                builder.post(body);
                request1 = builder.build();
            }
            // try-with-resources closes the response on every path. A non-2xx status leaves
            // responseStr null rather than holding the error body.
            try (Response response = client.newCall(request1).execute()) {
                if (response.isSuccessful()) {
                    responseStr = response.body().string();
                } else {
                    Logger2.debug("MasAction", "request not success");
                }
            }
            Logger2.debug("MasAction", "getResponse..responseStr=", responseStr);
            LaunchLogger.writeLog("MasAction", responseStr);
        } catch (Exception e) {
            Logger2.error("MasAction", "getResponse exception=", e.toString());
            LaunchLogger.writeLog("MasAction", e.toString());
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * 在MAS或DNA_Mas平台下，在接口地址前拼接服务器地址
     *
     * @param child 需要拼接的接口地址
     * @return 拼接的连接
     */
    public final String buildUrl(String child) {
        Logger2.debug("MasAction", "isDebug:", Boolean.FALSE);
        StringBuilder url = new StringBuilder();
        // Only the two known platforms get the fixed server prefix. Elsewhere the child path is
        // returned unchanged, and since callers pass "" on other platforms, the result is an empty
        // URL. For example, "/DNA_Mas/api/app/after-sale/login" becomes the prefix followed by
        // that path.
        if (AppUtils.isMasPlatform(context) || AppUtils.isDnaMasPlatform(context)) {
            url.append("http://api.service.example:8000");
        }
        url.append(child);
        return url.toString();
    }

    /**
     * 将授权参数拼接为 key=value&... 的字符串并生成签名
     *
     * @param authCode 授权号
     * @return 签名
     */
    public final String signAuthorizationCode(String authCode) {
        // The four pairs are joined in insertion order, so the order here decides the signed
        // string. With userId "u1", authCode "A", androidId "x" and serialNo "S", the MD5 input is
        // "userid=u1&authcode=A&androidid=x&deviceid=S". A null field is appended as the text
        // "null".
        LinkedList<NameValuePair> paramList = new LinkedList<>();
        String paramString;
        try {
            paramList.add(new BasicNameValuePair("userid", userId));
            paramList.add(new BasicNameValuePair("authcode", authCode));
            paramList.add(new BasicNameValuePair("androidid", androidId));
            paramList.add(new BasicNameValuePair("deviceid", serialNo));
        } catch (Exception e) {
            Logger2.error("MasAction", "bindAuthorizationCode exception1=", e.toString());
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        for (NameValuePair param : paramList) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(param.getName());
            builder.append("=");
            builder.append(param.getValue());
        }
        paramString = builder.toString();
        Logger2.debug("MasAction", "bindAuthorizationCode..paramString length=", paramString.length());
        return ChecksumUtils.md5(paramString);
    }

    /**
     * 将请求参数包装为带令牌、版本号和任务信息的请求Json
     *
     * @param params 请求接口需要填写的参数
     * @return 请求Json字符串
     */
    public final String getBaseParams(Object params) {
        // Puts the caller's object under "params" next to the stored flash token, a fixed JSON
        // version, a taskID taken from the current millisecond clock and a formatted taskTime.
        // Both time values read the clock separately.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("params", params);
            requestParams.put("dptokens", flashToken);
            requestParams.put("jsonver", "V1.00.001");
            requestParams.put("taskID", String.valueOf(System.currentTimeMillis()));
            requestParams.put("taskTime", getTaskTime());
        } catch (JSONException e) {
            Logger2.error("MasAction", "getBaseParams...JSONException=", e.toString());
            e.printStackTrace();
        }
        return requestParams.toString();
    }

    public final String getTaskTime() {
        // The date parts are separated by slashes by default and by dashes on DNA_Mas; the time
        // part uses colons in both cases.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        if (AppUtils.isDnaMasPlatform(context)) {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return df.format(System.currentTimeMillis());
    }

    /**
     * 绑定用户授权码
     *
     * @param authCode 授权号
     * @return 返回请求结果
     */
    public final String bindAuthorizationCode(String authCode) {
        Logger2.debug("MasAction", "bindAuthorizationCode start");
        // Builds its envelope directly instead of calling getBaseParams, so this request carries a
        // "sign" field but no "dptokens" field.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("jsonver", "V1.00.001");
            requestBody.put("taskID", String.valueOf(System.currentTimeMillis()));
            requestBody.put("taskTime", getTaskTime());
            JSONObject params = new JSONObject();
            params.put("userid", userId);
            params.put("authcode", authCode);
            params.put("androidid", androidId);
            params.put("deviceid", serialNo);
            requestBody.put("params", params);
            // The signature covers the same four values placed in params, so the two must stay in
            // sync or the server-side check will see different data.
            String sign = signAuthorizationCode(authCode);
            requestBody.put("sign", sign);
        } catch (JSONException e) {
            Logger2.error("MasAction", "bindAuthorizationCode JSONException=", e.toString());
            e.printStackTrace();
        }
        // The path stays empty on any other platform, which leads to an empty URL and a failed
        // call that returns null.
        String url = "";
        if (AppUtils.isMasPlatform(context)) {
            url = "/MAS/MAS/api/AfterDiagnosticInstrument/Login";
        } else if (AppUtils.isDnaMasPlatform(context)) {
            url = "/DNA_Mas/api/app/after-sale/login";
        }
        return getResponse(requestBody.toString(), buildUrl(url));
    }

    /**
     * 请求刷写文件或配置数据
     *
     * @param fileRequestParam 请求参数，是一个model
     * @return 返回请求结果
     */
    public final String requestFileOrConfigureData(FileRequestParam fileRequestParam) {
        final String TAG = "MasAction";
        Logger2.debug(TAG, "requestFileOrConfigureData start");
        if (fileRequestParam == null) {
            Logger2.error(TAG, "requestFileOrConfigureData fileRequestParam is null");
            return null;
        }
        // Overwrites the model's app, soft and flash versions and its user id with the static
        // values before they are serialized, so whatever the caller set for these fields is
        // replaced.
        fileRequestParam.setApkversion(appVersion);
        fileRequestParam.setSoftversion(softVersion);
        fileRequestParam.setFlashversion(flashVersion);
        fileRequestParam.setUserid(userId);
        JSONObject params = new JSONObject();
        try {
            params.put("userid", fileRequestParam.getUserid());
            params.put("vin", fileRequestParam.getVin());
            // An updateflag of 3 blanks the part, software and hardware numbers, the version
            // fields, the production date and the vendor code, while vin, sysname and the flag are
            // still sent. For example, flag 3 sends "partnum":"" whatever the model holds.
            int updateFlag = fileRequestParam.getUpdateflag();
            params.put("partnum", updateFlag == 3 ? "" : fileRequestParam.getPartnum());
            params.put("softnum", updateFlag == 3 ? "" : fileRequestParam.getSoftnum());
            params.put("hardnum", updateFlag == 3 ? "" : fileRequestParam.getHardnum());
            params.put("sysname", fileRequestParam.getSysname());
            params.put("softver_sys", updateFlag == 3 ? "" : fileRequestParam.getSoftver_sys());
            params.put("hardver_sys", updateFlag == 3 ? "" : fileRequestParam.getHardver_sys());
            params.put("softver_oem", updateFlag == 3 ? "" : fileRequestParam.getSoftver_oem());
            params.put("hardver_oem", updateFlag == 3 ? "" : fileRequestParam.getHardver_oem());
            params.put("prodate", updateFlag == 3 ? "" : fileRequestParam.getProdate());
            params.put("vendorcode", updateFlag == 3 ? "" : fileRequestParam.getVendorcode());
            params.put("updateflag", fileRequestParam.getUpdateflag());
            params.put("softversion", softVersion);
            params.put("flashversion", flashVersion);
            params.put("appversion", appVersion);
        } catch (JSONException e) {
            Logger2.error(TAG, "requestFileOrConfigureData JSONException:", e.toString());
        }
        String requestParams = getBaseParams(params);
        String url = "";
        if (AppUtils.isMasPlatform(context)) {
            url = "/MAS/MAS/api/AfterDiagnosticInstrument/RequestFile";
        } else if (AppUtils.isDnaMasPlatform(context)) {
            url = "/DNA_Mas/api/app/after-sale/request-file";
        }
        return getResponse(requestParams, buildUrl(url));
    }

    /**
     * DTC注册
     *
     * @param deviceId       设备id
     * @param username       用户名
     * @param email          邮箱
     * @param phone          电话
     * @param countryAndCode 国家
     * @return 注册结果
     */
    public final String registerDFMasDiagnosisEquipment(
            String deviceId,
            String username,
            String email,
            String phone,
            String countryAndCode
    ) {
        final String TAG = "MasAction";
        Logger2.debug(TAG, "registerDFMasDiagnosisEquipment start");
        // Sent as a flat object without the getBaseParams envelope, so it carries no token, taskID
        // or taskTime.
        JSONObject requestObject = new JSONObject();
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        String deviceName = helper.getString("productType", "");
        String startTime = "";
        String endTime = "";
        // DNA_Mas receives "0" for both time fields, while other platforms receive empty strings.
        if (AppUtils.isDnaMasPlatform(context)) {
            startTime = "0";
            endTime = "0";
        }
        try {
            requestObject.put("deviceid", deviceId);
            requestObject.put("devicename", deviceName);
            requestObject.put("startTime", startTime);
            requestObject.put("endTime", endTime);
            requestObject.put("userid", userId);
            requestObject.put("username", username);
            requestObject.put("email", email);
            requestObject.put("country", countryAndCode);
            requestObject.put("phone", phone);
        } catch (JSONException e) {
            Logger2.error(TAG, "registerDFMasDiagnosisEquipment..JSONException", e.toString());
            e.printStackTrace();
        }
        String requestParams = requestObject.toString();
        String url = "";
        if (AppUtils.isMasPlatform(context)) {
            url = "/MAS/MAS/api/AfterDiagnosticInstrument/Register";
        } else if (AppUtils.isDnaMasPlatform(context)) {
            url = "/DNA_Mas/api/app/after-sale/register";
        }
        return getResponse(requestParams, buildUrl(url));
    }

    /**
     * 下载通知接口
     *
     * @param fileId         文件id
     * @param downflag       下载标志
     * @param md5CheckFlag   MD5校验标志
     * @param monitorTime    监控时间
     * @return 通知结果
     */
    public final String downloadMonitor(String fileId, int downflag, String md5CheckFlag, long monitorTime) {
        Logger2.debug("MasAction", "downloadMonitor start");
        // Reports one file's download outcome for the current user and serial number; the fields
        // are placed under "params" by getBaseParams.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("userid", userId);
            requestObject.put("fileid", fileId);
            requestObject.put("deviceid", serialNo);
            requestObject.put("downflag", downflag);
            requestObject.put("md5checkflag", md5CheckFlag);
            requestObject.put("monitortime", monitorTime);
        } catch (JSONException e) {
            Logger2.error("MasAction", "downloadMonitor...JSONException=", e.toString());
            e.printStackTrace();
        }
        String requestParams = getBaseParams(requestObject);
        String url = "";
        if (AppUtils.isMasPlatform(context)) {
            url = "/MAS/MAS/api/AfterDiagnosticInstrument/NotifyState";
        } else if (AppUtils.isDnaMasPlatform(context)) {
            url = "/DNA_Mas/api/app/after-sale/notify-state";
        }
        return getResponse(requestParams, buildUrl(url));
    }

    /**
     * Serializes one flash check report, with its before and after fault code lists, and posts it
     * as the single element of the "data" array. A null report returns null without sending
     * anything.
     */
    public final String uploadFlashResult(DtcCheckReport reportContent) {
        final String TAG = "MasAction";
        Logger2.error(TAG, "uploadFlashResult start");
        if (reportContent == null) {
            Logger2.error(TAG, "uploadFlashResult reportContent is null");
            return null;
        }
        // requestObject is filled below but never sent; the body comes from getBaseParams(params)
        // at the end.
        JSONObject requestObject = new JSONObject();
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        JSONObject params = new JSONObject();
        try {
            params.put("userid", userId);
            JSONObject callBackData = new JSONObject();
            callBackData.put("vin", reportContent.getVin());
            callBackData.put("partnum", reportContent.getPartnum());
            callBackData.put("softnum", reportContent.getSoftnum());
            callBackData.put("hardnum", reportContent.getHardnum());
            callBackData.put("sysname", reportContent.getSysname());
            callBackData.put("softver_sys", reportContent.getSoftver_sys());
            callBackData.put("hardver_sys", reportContent.getHardver_sys());
            callBackData.put("softver_oem", reportContent.getSoftver_oem());
            callBackData.put("hardver_oem", reportContent.getHardver_oem());
            callBackData.put("vendorcode", reportContent.getVendorcode());
            callBackData.put("prodate", reportContent.getProdate());
            callBackData.put("vehicletype", reportContent.getVehicletype());
            callBackData.put("beforechecktime", reportContent.getBeforechecktime());
            callBackData.put("afterchecktime", reportContent.getAfterchecktime());
            callBackData.put("deviceid", reportContent.getDeviceid());
            callBackData.put("androidid", reportContent.getAndroidid());
            callBackData.put("fileid", reportContent.getFileid());
            callBackData.put("result", reportContent.getResult());
            callBackData.put("starttime", reportContent.getStarttime());
            callBackData.put("endtime", reportContent.getEndtime());
            callBackData.put("totalmileage", reportContent.getTotalmileage());
            callBackData.put("beforeDTCcount", reportContent.getBeforeDTCcount());
            // Each DtcItem becomes an object with dtc, dtcdesc and state. The count fields are
            // copied from the report as they are, not computed from the list sizes.
            org.json.JSONArray beforeDtcList = new org.json.JSONArray();
            for (DtcItem dtcItem : reportContent.getBeforeDTClist()) {
                JSONObject object = new JSONObject();
                object.put("dtc", dtcItem.getDtc());
                object.put("dtcdesc", dtcItem.getDtcdesc());
                object.put("state", dtcItem.getState());
                beforeDtcList.put(object);
            }
            callBackData.put("beforeDTClist", beforeDtcList);
            callBackData.put("afterDTCcount", reportContent.getAfterDTCcount());
            org.json.JSONArray afterDtcList = new org.json.JSONArray();
            for (DtcItem dtcItem : reportContent.getAfterDTClist()) {
                JSONObject object = new JSONObject();
                object.put("dtc", dtcItem.getDtc());
                object.put("dtcdesc", dtcItem.getDtcdesc());
                object.put("state", dtcItem.getState());
                afterDtcList.put(object);
            }
            callBackData.put("afterDTClist", afterDtcList);
            jsonArray.put(callBackData);
            params.put("data", jsonArray);
            requestObject.put("params", params);
        } catch (JSONException e) {
            Logger2.debug(TAG, "UploadFlashResult..JSONException=", e.toString());
            e.printStackTrace();
        }
        // params already holds userid and the data array, so the sent JSON nests them under the
        // envelope's "params" key.
        String requestParams = getBaseParams(params);
        String url = "";
        if (AppUtils.isMasPlatform(context)) {
            url = "/MAS/MAS/api/AfterDiagnosticInstrument/UploadReport";
        } else if (AppUtils.isDnaMasPlatform(context)) {
            url = "/DNA_Mas/api/app/after-sale/upload-report";
        }
        return getResponse(requestParams, buildUrl(url));
    }

    /**
     * 保存未注册时候的注册信息
     *
     * @param deviceid 设备id
     * @param username 用户名
     * @param email    邮箱
     * @param phone    电话
     * @param country  国家
     */
    public final void saveUnregisteredInfo(
            String deviceid,
            String username,
            String email,
            String phone,
            String country
    ) {
        // The path is built from the static userId, so records are kept per user in a folder named
        // after that user, in one file per device id. hasUnregisteredInfo rebuilds the same path
        // and must match this layout.
        String dirPath = context.getFilesDir() + "/masUnregisterInfo/" + userId + "/";
        String fileName = deviceid + ".txt";
        Logger2.debug("MasAction", "saveUnregisteredInfo dirPath=" + dirPath + " fileName:" + fileName);
        File file = new File(dirPath);
        // Creates the per-user folder on first save; the result of mkdirs is not checked, and a
        // failure shows up only as a false isSave.
        if (!file.exists()) {
            file.mkdirs();
        }
        JSONObject requestObject = new JSONObject();
        // Stores the same fields as registerDFMasDiagnosisEquipment except startTime and endTime.
        String deviceName = PreferenceHelper.getInstance(context).getString("productType", "");
        try {
            requestObject.put("deviceid", deviceid);
            requestObject.put("devicename", deviceName);
            requestObject.put("userid", userId);
            requestObject.put("username", username);
            requestObject.put("email", email);
            requestObject.put("country", country);
            requestObject.put("phone", phone);
        } catch (JSONException e) {
            Logger2.error("MasAction", "saveRegisterInfo..JSONException", e.toString());
            e.printStackTrace();
        }
        String requestParams = requestObject.toString();
        Logger2.debug("MasAction", "saveUnregisteredInfo requestParams=" + requestParams);
        // The third argument is false. The boolean result is only logged, so callers cannot detect
        // a failed save.
        boolean isSave = FileUtils.writeStringToFile(requestParams, dirPath + fileName, false);
        Logger2.debug("MasAction", "saveUnregisteredInfo isSave=" + isSave);
    }

    /**
     * Reports whether a saved registration file exists for this device under the current userId. A
     * null or empty device id returns false without touching the file system.
     */
    public final boolean hasUnregisteredInfo(String deviceid) {
        if (StringUtils.isEmpty(deviceid)) {
            return false;
        }
        String dirPath = context.getFilesDir() + "/masUnregisterInfo/" + userId + "/";
        String fileName = deviceid + ".txt";
        return FileUtils.fileExists(dirPath + fileName);
    }
}
