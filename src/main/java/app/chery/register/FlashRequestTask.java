/*
 * Performs the network steps of an ECU software-upgrade flow, one step per integer request code,
 * and routes each result back to a callback view. doInBackground reads public input fields set
 * beforehand and builds requests against release or test endpoints chosen by
 * ServerConfig.releaseMode. It records titles, parameters and results on the static flash report
 * held by ReportGenerator, and returns a typed response. onSuccess receives the same code and
 * casts that response before passing it to the callback or updating and re-exporting the report.
 * onFailure logs, calls the callback's onAction, and resets view state for the certificate and
 * signing codes.
 */
package app.chery.register;

import android.content.Context;
import android.text.TextUtils;

import app.model2.ServerConfig;
import app.report2.AttachmentList;
import app.report2.BaseConfig;
import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.EcuVersionInfo;
import app.report2.ItemDetails;
import app.report2.ModuleDetail;
import app.report2.PinCodeResponse;
import app.report2.ReportGenerator;
import app.report2.ReportUploader;
import app.report2.SoftwareHistory;
import app.report2.SoftwareVersionRecord;
import app.report2.SupportDetail;
import app.report2.VehicleDetailInfo;

import com.renvenix.x431.R;
import com.iwall.cybersdk.CyberSDK;
import com.iwall.cybersdk.alg.HashAlgorithm;
import com.iwall.cybersdk.alg.KeyAlgorithm;

import http.RequestException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.util5.NetworkUtils;
import app.util5.TrustedHttpClient;
import okhttp3.internal.connection.RealCall;

/**
 * doInBackground receives only the request code, so the fields that the chosen case reads must be
 * set on the instance before it runs.
 */
public final class FlashRequestTask extends EcuDownloadTask {

    /**
     * Performs the GET, POST, upload and certificate calls; its context is also used throughout
     * for logging, preferences and string resources.
     */
    public final ReportUploader requester;
    /**
     * Inputs read by particular cases: vin by 1, 4 and 6; downloadPath by 2; controllerInfo by 3;
     * queryDetail by 4; softCode by 5; ecuType by 6; reportFileName by 7 and 9 and by the result
     * handlers; resultText by 8; historyCode by 10; the three key URLs by 11 to 13; requestJson by
     * 14.
     */
    public String vin, downloadPath,controllerInfo,queryDetail,ecuType,historyCode,softCode,reportFileName,requestJson,bdmKeyUrl,signatureKeyUrl,ed25519KeyUrl, resultText;
    /**
     * Passed to uploadUpgradeResultWithFiles by request 7.
     */
    public boolean flag;
    /**
     * Passed along with reportFileName by the uploads in requests 7 and 9.
     */
    public String extraFileName;
    /**
     * Used for the logs written in onSuccess and onFailure; doInBackground logs under
     * ReportUploader.TAG instead.
     */
    public static final String TAG = "HZS_"+ FlashRequestTask.class.getSimpleName();

    /**
     * The requester is built from the inherited context field, which is read only after the
     * superclass constructor has run.
     */
    public FlashRequestTask(Context context) {
        super(context);
        requester = new ReportUploader(this.context);
    }

    /**
     * Dispatches on requestType, and any code outside 1 to 14 falls through to null. Every call
     * made through requester passes the isSupportRsa156 flag and a process key. That same key is
     * used here to fill that step's entry in the shared flash report.
     */
    @Override
    public Object doInBackground(int requestType) throws RequestException {
        switch (requestType) {
            case 1: {
                // 清理旧的 XML 目录
                final String folder_path = EcuFileUtils.getSerialEcuFilePath(context, "");
                // Clears the folder returned for an empty file name, which is the same path helper
                // case 2 uses to locate factory_profile.xml.
                EcuFileUtils.removeDirectory(folder_path);
                // Release mode selects the Url endpoint and test mode the Path endpoint; the VIN
                // is added as the Vin parameter. Every case uses this pattern.
                String addressUrl = ServerConfig.releaseMode
                        ? NetworkUtils.helper.buildUrl(false, ServerConfig.xmlAppliesUrl, "Vin", vin)
                        : NetworkUtils.helper.buildUrl(false, ServerConfig.xmlAppliesPath, "Vin", vin);
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getXmlAppliesAddress..url=" + addressUrl, false);
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS").setProcessTitle(requester.context.getResources().getString(R.string.chery_report_process_request_xml_address));
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS").setRequestParams(vin);
                // The response type here is app.report2.ServerConfig, a different class from the
                // imported app.model2.ServerConfig that supplies the endpoints and flags.
                BaseConfig addressInfo = (app.report2.ServerConfig) requester.requestGet(addressUrl, app.report2.ServerConfig.class, true, true, "REQUEST_XML_ADDRESS", EcuFileUtils.isSupportRsa156());
                // Both failure branches only log. The response is still returned, even when it is
                // null or its code is not "1", and onSuccess case 1 forwards it to the callback as
                // item 100.
                if (addressInfo == null) {
                    DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "服务器异常，获取出厂配置文件失败", false);
                } else if (!"1".equals(addressInfo.getCode())) {
                    DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "未获得出厂配置文件", false);
                }
                return addressInfo;
            }

            case 2: {
                File profileFile = new File(EcuFileUtils.getSerialEcuFilePath(context, "factory_profile.xml"));
                boolean success = false;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                Response downloadResponse = null;
                try {
                    // If the parent folder is missing, createNewFile throws IOException, which is
                    // caught below and leads to result 2.
                    if (!profileFile.exists()) {
                        profileFile.createNewFile();
                    }
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    clientBuilder.callTimeout(60L, TimeUnit.SECONDS);
                    clientBuilder.connectTimeout(60L, unit);
                    clientBuilder.readTimeout(60L, unit);
                    clientBuilder.writeTimeout(60L, unit);
                    // Release mode starts from TrustedHttpClient's getClient(), test mode from its
                    // defaultClient. newBuilder keeps that client's settings and overrides the
                    // call, connect, read and write timeouts with 60 seconds each.
                    OkHttpClient downloadClient = (ServerConfig.releaseMode ? TrustedHttpClient.getInstance().getClient() : TrustedHttpClient.getInstance().defaultClient)
                            .newBuilder().callTimeout(60L, unit).connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build();
                    // downloadPath is appended to the base by plain concatenation, so any
                    // separator has to come from one side or the other.
                    String fileUrl = (ServerConfig.releaseMode ? ServerConfig.filesUrl : ServerConfig.filesPath) + downloadPath;
                    DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "downloadFactoryProfileXML..url=" + fileUrl, false);
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("DOWNLOAD_XML_FILE").setProcessTitle(requester.context.getResources().getString(R.string.chery_report_process_download_xml_file));
                    // The stored cookie and token go out as the Cookie and SecurityToken headers;
                    // cases 11 to 14 read the same two preference keys.
                    String downloadCookie = PreferenceHelper.getInstance(requester.context).getString("CHERY_TEST_COKIE");
                    String downloadToken = PreferenceHelper.getInstance(requester.context).getString("CHERY_TEST_TOKEN");
                    Request.Builder downloadRequestBuilder = new Request.Builder();
                    downloadRequestBuilder.header("Cookie", downloadCookie);
                    downloadRequestBuilder.header("SecurityToken", downloadToken);
                    downloadRequestBuilder.url(fileUrl);
                    downloadRequestBuilder.get();
                    downloadResponse = ((RealCall) downloadClient.newCall(downloadRequestBuilder.build())).execute();
                    // The failure text is written first, so a non-2xx response leaves it in place.
                    // An IOException thrown by execute skips this line and leaves the result
                    // unset.
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("DOWNLOAD_XML_FILE").setRequestResult(requester.context.getResources().getString(R.string.chery_vds_download_failed));
                    if (downloadResponse.isSuccessful()) {
                        // Copies the body in 10 KB chunks; opening FileOutputStream truncates any
                        // earlier content of the file.
                        inputStream = downloadResponse.body().byteStream();
                        outputStream = new FileOutputStream(profileFile);
                        byte[] buffer = new byte[10240];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("DOWNLOAD_XML_FILE").setRequestResult(requester.context.getResources().getString(R.string.chery_vds_download_succeed));
                        success = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including after an exception, and releases whichever of
                    // the two streams and the response were opened.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (downloadResponse != null) {
                            downloadResponse.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Returns a boxed Integer, 1 or 2, which onSuccess case 2 unboxes and passes to
                // onStateChanged.
                if (success){
                    return 1;//下载成功
                }else {
                    DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "出厂配置文件下载失败", false);
                    return 2;//下载失败
                }
            }

            case 3: {
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "uploadControlerInfo..controler=" + controllerInfo, false);
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setProcessTitle(requester.context.getResources().getString(R.string.chery_report_process_upload_ecu_info));
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setRequestParams(controllerInfo);
                try {
                    // The Detail entries are parsed only for the report. getString throws
                    // JSONException on a missing key, which is caught so the upload below still
                    // happens. Because setDetail runs after the loop, the report then gets no
                    // partial list, and it gets none when Detail is absent.
                    JSONArray detailArray = EcuFileUtils.getJsonArray(controllerInfo, "Detail");
                    VehicleDetailInfo detailInfo = new VehicleDetailInfo();
                    ArrayList<EcuVersionInfo> ecuVersions = new ArrayList<>();
                    if (detailArray != null) {
                        for (int index = 0; index < detailArray.length(); index++) {
                            EcuVersionInfo versionInfo = new EcuVersionInfo();
                            versionInfo.setEcu(detailArray.getJSONObject(index).getString("Ecu"));
                            versionInfo.setAsm(detailArray.getJSONObject(index).getString("Asm"));
                            versionInfo.setCalPn(detailArray.getJSONObject(index).getString("CalPn"));
                            versionInfo.setCalVer(detailArray.getJSONObject(index).getString("CalVer"));
                            versionInfo.setHardWare1(detailArray.getJSONObject(index).getString("HardWare1"));
                            versionInfo.setPartNumber(detailArray.getJSONObject(index).getString("PartNumber"));
                            versionInfo.setSoftWare1(detailArray.getJSONObject(index).getString("SoftWare1"));
                            versionInfo.setSupplierCode(detailArray.getJSONObject(index).getString("SupplierCode"));
                            versionInfo.setSwPn(detailArray.getJSONObject(index).getString("SwPn"));
                            ecuVersions.add(versionInfo);
                        }
                        detailInfo.setDetail(ecuVersions);
                        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setOntherInfo(detailInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts controllerInfo unchanged; onSuccess case 3 hands the BaseConfig to
                // showHistoryList.
                return requester.requestPost(ServerConfig.releaseMode ? ServerConfig.controllerReportsUrl : ServerConfig.controllerReportsPath, controllerInfo, BaseConfig.class, true, "UPLOAD_ECU_INFO", EcuFileUtils.isSupportRsa156());
            }

            case 4: {
                // QueryDetail is parsed into a JSON array before building the body, so it is
                // embedded as an array, not as a quoted string. SerialCode comes from the
                // "serialNo" preference.
                String taskParams = EcuFileUtils.buildJsonObject("Vin", vin, "SerialCode", PreferenceHelper.getInstance(requester.context).getString("serialNo"), "QueryDetail", EcuFileUtils.parseJsonArray(queryDetail));
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setProcessTitle(requester.context.getResources().getString(R.string.chery_report_process_request_upgrade_task));
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestParams(taskParams);
                String taskUrl = ServerConfig.releaseMode ? ServerConfig.taskAcquisitionsUrl : ServerConfig.taskAcquisitionsPath;
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getSoftUpdateTask..url.." + taskUrl + "---params=" + taskParams, false);
                // onSuccess case 4 passes this ItemDetails to showUpgradeList.
                return (ItemDetails) requester.requestPost(taskUrl, taskParams, ItemDetails.class, true, "REQUEST_UPGRADE_TASK", EcuFileUtils.isSupportRsa156());
            }

            case 5: {
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getSoftDownloadAddress..code.." + softCode, false);
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setProcessTitle(requester.context.getResources().getString(R.string.chery_report_process_request_soft_download_address));
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestParams(softCode);
                SupportDetail supportDetail;
                if (EcuFileUtils.isSupportRsa156()) {
                    // several codes separated by '|' are requested one by one and merged
                    String[] codes = softCode.split("\\|");
                    supportDetail = new SupportDetail();
                    supportDetail.setSupportRsa156(true);
                    ArrayList<ModuleDetail> moduleDetails = new ArrayList<>();
                    // For example, softCode "A|B" makes two GETs, and their module lists are
                    // appended in code order. A response is skipped when it is null, its code is
                    // not "1", or its detail is null or empty.
                    for (int index = 0; index < codes.length; index++) {
                        SupportDetail codeDetail = (SupportDetail) requester.requestGet(ServerConfig.releaseMode
                                ? NetworkUtils.helper.buildUrl(false, ServerConfig.taskPacketAddressesUrl, "Code", codes[index])
                                : NetworkUtils.helper.buildUrl(false, ServerConfig.taskPacketAddressesPath, "Code", codes[index]), SupportDetail.class, true, true,
                                "REQUEST_SOFT_DOWNLOAD_ADDRESS", EcuFileUtils.isSupportRsa156());
                        if (codeDetail != null && "1".equals(codeDetail.getCode()) && codeDetail.getDetail() != null
                                && codeDetail.getDetail().size() > 0) {
                            moduleDetails.addAll(codeDetail.getDetail());
                        }
                    }
                    supportDetail.setDetail(moduleDetails);
                    // The merged result always carries code "1", even when every lookup was
                    // skipped, so the caller then sees success with an empty detail list.
                    supportDetail.setCode("1");
                } else {
                    // Without RSA support, the whole softCode is sent as one Code parameter, and
                    // the response, possibly null, is returned as is.
                    supportDetail = (SupportDetail) requester.requestGet(ServerConfig.releaseMode
                            ? NetworkUtils.helper.buildUrl(false, ServerConfig.taskPacketAddressesUrl, "Code", softCode)
                            : NetworkUtils.helper.buildUrl(false, ServerConfig.taskPacketAddressesPath, "Code", softCode), SupportDetail.class, true, true,
                            "REQUEST_SOFT_DOWNLOAD_ADDRESS", EcuFileUtils.isSupportRsa156());
                }
                return supportDetail;
            }

            case 6: {
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getInitialSoftDownloadAddress..vin.." + vin + "--ecu=" + ecuType, false);
                // Sends the VIN and ecuType as the Vin and QueryDetail parameters; onSuccess
                // forwards the AttachmentList as item 103.
                String initialUrl = ServerConfig.releaseMode
                        ? NetworkUtils.helper.buildUrl(false, ServerConfig.initialPacketAddressesUrl, "Vin", vin, "QueryDetail", ecuType)
                        : NetworkUtils.helper.buildUrl(false, ServerConfig.initialPacketAddressesPath, "Vin", vin, "QueryDetail", ecuType);
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setProcessTitle(requester.context.getResources().getString(R.string.chery_report_process_request_initial_soft_download_address));
                ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setRequestParams("vin=" + vin + "--ecu=" + ecuType);
                return (AttachmentList) requester.requestGet(initialUrl, AttachmentList.class, true, true, "REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS", EcuFileUtils.isSupportRsa156());
            }

            case 7:
                // onSuccess case 7 records the outcome on flashReportInfo and re-exports the
                // report.
                return requester.uploadUpgradeResultWithFiles(reportFileName, flag, extraFileName);

            case 8: {
                // The Vin, SerialCode and DealerCode parameters are read from the vin, serialCode
                // and dealerCode fields of the resultText JSON.
                String pinUrl = ServerConfig.releaseMode
                        ? NetworkUtils.helper.buildUrl(false, ServerConfig.pinUrl, "Vin", EcuFileUtils.getJsonString(resultText, "vin"), "SerialCode",
                        EcuFileUtils.getJsonString(resultText, "serialCode"), "DealerCode", EcuFileUtils.getJsonString(resultText, "dealerCode"))
                        : NetworkUtils.helper.buildUrl(false, ServerConfig.getPinPath, "Vin", EcuFileUtils.getJsonString(resultText, "vin"), "SerialCode",
                        EcuFileUtils.getJsonString(resultText, "serialCode"), "DealerCode", EcuFileUtils.getJsonString(resultText, "dealerCode"));
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getPinCode..result=" + resultText, false);
                // onSuccess case 8 passes the PinCodeResponse to showEcuInfo.
                return (PinCodeResponse) requester.requestGet(pinUrl, PinCodeResponse.class, true, true, "getPin", EcuFileUtils.isSupportRsa156());
            }

            case 9:
                // The offline counterpart of request 7; onSuccess case 9 updates lastFlashReport
                // rather than flashReportInfo.
                return requester.uploadOfflineUpgradeResult(reportFileName, extraFileName);

            case 10:
                // onSuccess case 10 treats this result as a String, either shown directly or
                // parsed into a SoftwareHistory.
                return requester.getHistorySoftVersion(historyCode);

            case 11:
                // Cases 11 to 13 read the same token, cookie and serial number and differ only in
                // key algorithm, alias, key URL and the TLS tag. onSuccess casts their result to
                // Boolean.
                String secToken = PreferenceHelper.getInstance(context).getString("CHERY_TEST_TOKEN");
                String secCokie = PreferenceHelper.getInstance(context).getString("CHERY_TEST_COKIE");
                String ed25519SerialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                // Applies for an ED25519 certificate under the VccED25519 alias, using
                // ed25519KeyUrl.
                return requester.applyCertificate2(KeyAlgorithm.SC_ED25519, "VccED25519", ed25519KeyUrl, ed25519SerialNo,"diagnosis_vcc_tls", secToken, secCokie);

            case 12:
                String token = PreferenceHelper.getInstance(context).getString("CHERY_TEST_TOKEN");
                String cookie = PreferenceHelper.getInstance(context).getString("CHERY_TEST_COKIE");
                String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                // Applies for an RSA-3072 certificate under the BDMRsa3072 alias, using bdmKeyUrl.
                return requester.applyCertificate2(KeyAlgorithm.SC_RSA_3072, "BDMRsa3072", bdmKeyUrl, serialNo,"diagnosis_bdm_tls", token, cookie);

            case 13:
                String secToken2 = PreferenceHelper.getInstance(context).getString("CHERY_TEST_TOKEN");
                String secCookie2 = PreferenceHelper.getInstance(context).getString("CHERY_TEST_COKIE");
                String serial2 = PreferenceHelper.getInstance(context).getString("serialNo");
                // The alias applied for here, SignatureApkRsa3072, is the one case 14 exports and
                // signs with.
                return requester.applyCertificate2(KeyAlgorithm.SC_RSA_3072, "SignatureApkRsa3072", signatureKeyUrl, serial2,"diagnosis_signature_tls", secToken2, secCookie2);

            case 14: {
                // signs the request with the APK signature certificate and posts it, up to 3 attempts
                String signVin = EcuFileUtils.getJsonString(requestJson, "vin");
                int applyTypeValue;
                try {
                    // A missing or non-integer requestType becomes 0, so applyType is "0";
                    // requestType 2 gives "2".
                    applyTypeValue = new JSONObject(requestJson).getInt("requestType");
                } catch (JSONException e) {
                    e.printStackTrace();
                    applyTypeValue = 0;
                }
                String applyType = applyTypeValue + "";
                String ecu = EcuFileUtils.getJsonString(requestJson, "ecuType");
                String signSerialNo = PreferenceHelper.getInstance(requester.context).getString("serialNo");
                String signAlgorithm;
                String keyAlgorithm;
                // Any ecu value other than BDM, compared case-insensitively and including an empty
                // value, selects the RSA4096 pair. Only BDM selects RSA3072.
                if ("VCC".equalsIgnoreCase(ecu) || !"BDM".equalsIgnoreCase(ecu)) {
                    signAlgorithm = "RSA4096_SHA256";
                    keyAlgorithm = "RSA4096";
                } else {
                    keyAlgorithm = "RSA3072";
                    signAlgorithm = "RSA3072_SHA256";
                }
                String certBase64;
                try {
                    // If no certificate is stored under the alias, the method logs and returns "",
                    // which onSuccess case 14 passes to showTip.
                    Certificate certificate = CyberSDK.getInstance().exportCertificate("SignatureApkRsa3072");
                    if (certificate == null) {
                        DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getSignatureVccBdm 导出证书失败", false);
                        return "";
                    }
                    // getEncoded gives the DER bytes, which are Base64-encoded; any exception here
                    // sets null, so the empty check below catches it.
                    certBase64 = new String(Base64.encode(certificate.getEncoded()));
                } catch (Exception e) {
                    e.printStackTrace();
                    certBase64 = null;
                }
                if (TextUtils.isEmpty(certBase64)) {
                    DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getSignatureVccBdm 证书内容为空", false);
                    return "";
                }
                // The fields are joined with no separators. For example, vin "V1", serial "S1",
                // applyType "2", ecu "VCC", the RSA4096_SHA256 label and cert "Q" give
                // "V1S12VCCRSA4096_SHA256Q". getBytes uses the platform default charset.
                byte[] signContent = (signVin + signSerialNo + applyType + ecu + signAlgorithm + certBase64).getBytes();
                // Signs with the key under the same alias using SHA-256 with RSA-PSS, whatever ecu
                // was chosen; the ecu choice only changes the labels.
                byte[] signature = CyberSDK.getInstance()
                        .signById("SignatureApkRsa3072", "clientPass", HashAlgorithm.SC_SHA256_RSA_PSS, signContent);
                // The body carries keyAlgorithm as alg, while the signed content used
                // signAlgorithm. The sign value is the raw signature turned into hex text, and
                // that text is then Base64-encoded.
                String signBody = "{\"vin\":\"" + signVin + "\",\"applyType\":\"" + applyType + "\",\"ecu\":\""
                        + ecu + "\",\"sn\":\"" + signSerialNo + "\",\"alg\":\""
                        + keyAlgorithm + "\",\"sha\":\"" + "SHA256" + "\",\"cert\":\""
                        + certBase64 + "\",\"sign\":\""
                        + Base64.toBase64String(Hex.toHexString(signature).getBytes()) + "\"}";
                String signUrl;
                if (ServerConfig.releaseMode) {
                    signUrl = ServerConfig.getSignFilePath;
                } else {
                    signUrl = ServerConfig.getSignFileBasePath;
                }
                String signCookie = PreferenceHelper.getInstance(requester.context).getString("CHERY_TEST_COKIE");
                String signToken = PreferenceHelper.getInstance(requester.context).getString("CHERY_TEST_TOKEN");
                // Unlike case 2, the chosen client is used as is, with no timeout overrides.
                OkHttpClient signClient = ServerConfig.releaseMode ? TrustedHttpClient.getInstance().getClient() : TrustedHttpClient.getInstance().defaultClient;
                MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
                DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, "getPostResponse..params=" + signBody + "---url=" + signUrl, false);
                RequestBody requestBody = RequestBody.create(mediaType, signBody);
                Request.Builder signRequestBuilder = new Request.Builder();
                signRequestBuilder.header("SecurityToken", signToken);
                signRequestBuilder.header("Cookie", signCookie);
                signRequestBuilder.url(signUrl);
                signRequestBuilder.post(requestBody);
                Request signRequest = signRequestBuilder.build();
                String responseBody = "";
                // Up to three attempts. The loop stops at the first 2xx response, and a non-2xx
                // response or an exception leads to another attempt. After three failures
                // responseBody stays "".
                for (int attempt = 0; attempt < 3; attempt++) {
                    Call call = signClient.newCall(signRequest);
                    try {
                        Response response = ((RealCall) call).execute();
                        String bodyText = response.body().string();
                        // The body is stored on the process entry looked up with an empty key, and
                        // only when that entry already has a title.
                        if (!TextUtils.isEmpty(ReportGenerator.flashReportInfo.getCheryFlashProcessBean("").getProcessTitle())) {
                            ReportGenerator.flashReportInfo.getCheryFlashProcessBean("").setResponseBody(bodyText);
                        }
                        DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG,
                                "getPostResponse..response.." + response.isSuccessful() + "--body=" + bodyText + "---code=" + response.code(), false);
                        if (response.isSuccessful()) {
                            responseBody = bodyText;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DiagLogger.getInstance(requester.context).writeLog(ReportUploader.TAG, e.getMessage(), false);
                    }
                }
                // Success requires a 2xx body whose code field is "1" and whose data field is
                // non-empty. It is rewrapped as {"data":"..."}, and every other outcome returns
                // "".
                if (!TextUtils.isEmpty(responseBody) && "1".equals(EcuFileUtils.getJsonString(responseBody, "code"))) {
                    String data = EcuFileUtils.getJsonString(responseBody, "data");
                    if (!TextUtils.isEmpty(data)) {
                        return "{\"data\":\"" + data + "\"}";
                    }
                }
                return "";
            }
        }
        // Reached only for request codes outside 1 to 14.
        return null;
    }


    /**
     * Receives the value doInBackground returned for the same code. Each case casts it to the type
     * that case produced, so the two switches must stay in step.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            // Item id 100 tells the callback this is the configuration-file address response; ids
            // 102, 103 and 104 mark the other item kinds below.
            case 1:
                if (callback != null) {
                    app.report2.ServerConfig details = (app.report2.ServerConfig) result;
                    callback.onItemChanged(details, 100);
                }
                break;

            case 2:
                if (callback != null) {
                    // Unboxes the 1 or 2 from case 2, where 1 means the file was written.
                    int resultCode = (int) result;
                    callback.onStateChanged(resultCode);
                }
                break;

            case 4:
                // Assumes the callback is an EcuUpgradeView.
                if (callback != null) {
                    ((EcuUpgradeView) callback).showUpgradeList((ItemDetails) result);
                }
                break;

            case 5:
                if (callback != null) {
                    SupportDetail details = (SupportDetail) result;
                    // The merged or single SupportDetail from case 5 goes to the callback as item
                    // 102.
                    callback.onItemChanged(details, 102);
                }
                break;

            case 6:
                if (callback != null) {
                    AttachmentList details = (AttachmentList) result;
                    // The initial-package AttachmentList from case 6 goes to the callback as item
                    // 103.
                    callback.onItemChanged(details, 103);
                }
                break;

            case 8:
                // Assumes the callback is an EcuUpgradeView.
                if (callback != null) {
                    ((EcuUpgradeView) callback).showEcuInfo((PinCodeResponse) result);
                }
                break;

            case 10:
                // An EcuUpgradeView shows the raw history string. Any other callback receives a
                // SoftwareHistory as item 104.
                if (callback != null && callback instanceof EcuUpgradeView) {
                    ((EcuUpgradeView) callback).showMessage((String) result);
                } else {
                    if (callback != null) {
                        // An empty or null result still produces an item: a blank SoftwareHistory.
                        if (TextUtils.isEmpty((String) result)) {
                            SoftwareHistory softwareHistory = new SoftwareHistory();
                            callback.onItemChanged(softwareHistory, 104);
                        } else {
                            SoftwareHistory softwareHistory = new SoftwareHistory();
                            try {
                                // Each array element string is parsed with requester.fromJson. The
                                // list is set only after the loop, so an exception leaves the
                                // history without versions, yet it is still sent as 104.
                                JSONArray array = EcuFileUtils.parseJsonArray((String) result);
                                ArrayList<SoftwareVersionRecord> softwareVersionRecords = new ArrayList<>();
                                if (array!=null && array.length()>0){
                                    for (int i=0;i<array.length();i++){
                                        SoftwareVersionRecord record = requester.fromJson(array.getString(i),SoftwareVersionRecord.class);
                                        softwareVersionRecords.add(record);
                                    }
                                    softwareHistory.setHistorySoftVersions(softwareVersionRecords);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onItemChanged(softwareHistory, 104);
                        }
                    }
                }
                break;

            // Cases 11 to 14 require callback to be a non-null EcuUpgradeView, since they call it
            // with no check.
            case 11:
                ((EcuUpgradeView) callback).setLoading((Boolean) result);
                break;

            case 12:
                ((EcuUpgradeView) callback).setUpgradeEnabled((Boolean) result);
                break;
            case 13:
                ((EcuUpgradeView) callback).setAllChecked((Boolean) result);
                break;
            case 7:
                BaseConfig config = (BaseConfig) result;
                // The upload counts as successful only when the response is non-null and its code
                // is "1".
                if (config != null&&"1".equals(config.getCode())){
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_upgrade_result_success));
                }else {
                    DiagLogger.getInstance(context).writeLog(TAG, "升级结果上传失败", false);
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_upgrade_result_failed));
                    int regionType = ServerConfig.regionType;
                    // On failure the report is saved for later. For region types 1 and 3 the key
                    // is the report file path; otherwise it is the current millisecond time
                    // followed by "COMMERCIAL".
                    if (regionType != 1 && regionType != 3){
                        DiagLogger.getInstance(context).saveEcuProperty(System.currentTimeMillis()+"COMMERCIAL", reportFileName);
                    }else {
                        DiagLogger.getInstance(context).saveEcuProperty(ReportGenerator.flashReportInfo.getReportFilePath(), reportFileName);
                    }
                }
                // On both outcomes the existing report file is deleted before the report is
                // exported again under the final template name, so the export includes the result
                // recorded above.
                File file = new File(ReportGenerator.flashReportInfo.getReportFilePath());
                if (file.exists()){
                    file.delete();
                }
                ReportGenerator.exportReport(context,"chery_flash_pdf_final",ReportGenerator.flashReportInfo);
                break;
            case 9:
                // Same steps as case 7, applied to lastFlashReport and exported with the offline
                // template.
                BaseConfig config2 = (BaseConfig) result;
                if (config2 != null&&"1".equals(config2.getCode())){
                    ReportGenerator.lastFlashReport.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_upgrade_result_success));
                }else {
                    DiagLogger.getInstance(context).writeLog(TAG, "升级结果上传失败", false);
                    ReportGenerator.lastFlashReport.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(R.string.chery_report_process_upload_upgrade_result_failed));
                    int regionType2 = ServerConfig.regionType;
                    if (regionType2 != 1 && regionType2 != 3){
                        DiagLogger.getInstance(context).saveEcuProperty(System.currentTimeMillis()+"COMMERCIAL", reportFileName);
                    }else {
                        DiagLogger.getInstance(context).saveEcuProperty(ReportGenerator.lastFlashReport.getReportFilePath(), reportFileName);
                    }
                }
                File file2 = new File(ReportGenerator.lastFlashReport.getReportFilePath());
                if (file2.exists()){
                    file2.delete();
                }
                ReportGenerator.exportReport(context,"chery_flash_offline_pdf",ReportGenerator.lastFlashReport);
                break;

            case 3:
                // Assumes the callback is an EcuUpgradeView; the BaseConfig comes from the
                // controller upload in case 3.
                if (callback != null) {
                    ((EcuUpgradeView) callback).showHistoryList((BaseConfig) result);
                }
                break;

            case 14:
                ((EcuUpgradeView) callback).showTip((String) result);
                break;

            default:
                break;
        }
    }

    /**
     * For request 7 the report is saved under its file path whatever the region type, unlike the
     * region-dependent key used in onSuccess.
     */
    @Override
    public void onFailure(int requestCode, int errorCode, Object extras) {
        if (requestCode == 7){
            DiagLogger.getInstance(context).writeLog(TAG, "升级结果上传失败", false);
            DiagLogger.getInstance(context).saveEcuProperty(ReportGenerator.flashReportInfo.getReportFilePath(), reportFileName);
        }
        // Every code is reported through onAction when a callback exists; without a callback
        // nothing more happens.
        if (callback != null) {
            callback.onAction(requestCode);
        } else {
            return;
        }
        switch (requestCode) {
            // Codes 11 to 14 reset their view state: false for the certificate flags, and a null
            // tip for the signed request.
            case 11:
                ((EcuUpgradeView) callback).setLoading(false);
                break;

            case 12:
                ((EcuUpgradeView) callback).setUpgradeEnabled(false);
                break;

            case 13:
                ((EcuUpgradeView) callback).setAllChecked(false);
                break;

            case 14:
                ((EcuUpgradeView) callback).showTip(null);
                break;

            default:
                break;
        }
    }

}
