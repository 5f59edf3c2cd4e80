/*
 * Keeps the device's online certificate on disk and wraps outgoing HTTP form posts in a
 * certificate-protected envelope. loadCertData and saveCertData read and write one JSON-serialized
 * CertData at a main and a backup path, and loading restores whichever copy is missing. An RSA key
 * pair that getOrCreatePublicKey holds in preferences is moved into the saved CertData by
 * updateCert, which then clears it from preferences. postWithCert signs with that stored private
 * key. When the request's serial number matches the saved certificate, it packs software, device
 * and request details into JSON, encrypts and signs it, and posts it to a configured base URL
 * instead of the original one; otherwise it sends the original request unchanged.
 */
package app.cert;

import abbi.io.abbisdk.m0_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.common.LoginHelper;
import app.common.toast.RsaUtils;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DeviceInfoBuilder;
import app.diagnose4.DiagnoseController;
import app.http2.HttpRequestInfo;
import app.net2.BaseResponse2;
import app.util.StringJoiner;
import app.util3.AppUtil;

import eo.CertData;

import codec.CertCodec;

import com.renvenix.diagnosemodule.bean.DeviceCertBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import db.config.ConfigDbManager;

import executor.TaskExecutor;
import http.HttpInitializer;

import logging.Logger2;

import obd.report.CarSoftInfo;

import prefs.PreferenceHelper;

import core.JsonParser;
import core.DeviceSession;

import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertDataUtils {
    /**
     * Main JSON file for CertData. The static block sets it, and loadCertData and saveCertData use
     * it.
     */
    public static String certFilePath = "";

    public static String backupCertFilePath = "";

    static {
        // Both paths end in online_certificate, the platform separator and cert.data: the main one
        // under the app data path, the backup under the storage path's backups folder.
        StringBuilder Q2 = new StringBuilder().append(PathUtils.join(PathUtils.getAppDataPath(), "online_certificate"));
        String str = File.separator;
        certFilePath = m0_2.appendToString(Q2, str, "cert.data");
        backupCertFilePath = StringJoiner.appendAll(new StringBuilder(), PathUtils.join(PathUtils.getStoragePath(), "backups", "online_certificate"), str, "cert.data");
    }

    /**
     * bz_info records the original call: key is the str argument, header is the merged header map,
     * body is the RequestParams text, and method is fixed at POST. A put failure is logged and the
     * partly filled object is still returned.
     */
    public static JSONObject buildBzInfo(String str, String str2, http.RequestParams requestParams, Map map) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("key", str);
            jSONObject.put("url", str2);
            jSONObject.put("header", mapToJson(map));
            jSONObject.put("body", requestParams.toString());
            jSONObject.put("method", "POST");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("CertDataUtils", Log.getStackTraceString(e));
        }
        return jSONObject;
    }

    /**
     * Only the software id and version depend on an active soft info and are left out when there
     * is none. Language, VIN and license MD5 are read from DiagnoseConstants on each call.
     */
    public static JSONObject buildSwInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            CarSoftInfo carSoftInfo = DiagnoseController.getInstance().getCurrentSoftInfo();
            if (carSoftInfo != null) {
                jSONObject.put("cur_swid", AppUtils.getSoftwareId(GDApplication.appContext, carSoftInfo.getSerialNum(), carSoftInfo.getSoftPackageid()));
                jSONObject.put("sw_ver", carSoftInfo.getSoftVersion());
            }
            jSONObject.put("sw_lan", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            jSONObject.put("vin", DiagnoseConstants.VIN_CODE);
            jSONObject.put("lic", DiagnoseConstants.License_MD5);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("CertDataUtils", Log.getStackTraceString(e));
        }
        return jSONObject;
    }

    /**
     * Collects device fields for the fixed list 1 to 8 and adds diag_type "0" before converting
     * the map to JSON.
     */
    public static JSONObject buildUserInfo() {
        ArrayList arrayList = new ArrayList();

        arrayList.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8));

        HashMap<String, String> deviceInfo = DeviceInfoBuilder.collectDeviceInfo(GDApplication.appContext, arrayList);
        deviceInfo.put("diag_type", "0");
        return mapToJson(deviceInfo);
    }

    /**
     * Returns the saved CertData, or a new empty one when neither file exists, the text is empty
     * or parsing fails, so callers get a non-null object.
     */
    public static synchronized CertData loadCertData() {
        CertData certData = null;
        String str = "";
        File file = new File(certFilePath);
        File file2 = new File(backupCertFilePath);
        // Restore whichever copy (main or backup) is missing from the one that exists
        if (file.exists()) {
            // The main file wins whenever it exists, and the backup is read only when the main
            // file is absent. A copy is queued only for non-blank text. It runs asynchronously on
            // TaskExecutor, outside this method's lock.
            str = FileUtils.readFile(certFilePath);
            if (!TextUtils.isEmpty(str) && !StringUtils.isBlank(str) && !file2.exists()) {
                TaskExecutor.getInstance().execute(new FileCopyTask(file, file2));
            }
        } else if (file2.exists()) {
            str = FileUtils.readFile(backupCertFilePath);
            if (!TextUtils.isEmpty(str) && !StringUtils.isBlank(str)) {
                TaskExecutor.getInstance().execute(new FileCopyTask(file2, file));
            }
        }
        try {
            // A parse exception is printed and swallowed, and a null result falls through to the
            // empty CertData below.
            certData = new Gson().fromJson(str, CertData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return certData == null ? new CertData() : certData;
    }

    /**
     * Entries are put one by one, so a failing entry is printed and skipped while the rest are
     * still copied.
     */
    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                jSONObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }

    /**
     * Returns the response of whichever request is sent: the original httpPost when the
     * certificate does not apply, otherwise a new POST to the certificate endpoint. str is a path
     * segment placed after the base URL and str2 is the original URL. list supplies the form
     * fields and headerArr the headers forwarded inside bz_info.
     */
    public static HttpResponse postWithCert(String str, String str2, List<BasicNameValuePair> list, Header[] headerArr, DefaultHttpClient defaultHttpClient, HttpPost httpPost, HttpRequestInfo httpRequestInfo) throws IOException {
        HttpRequestInfo httpRequestInfo2;
        CertData loadCertData = loadCertData();
        http.RequestParams requestParams = new http.RequestParams(null);
        Iterator<BasicNameValuePair> it = list.iterator();
        String str4 = "";
        while (it.hasNext()) {
            BasicNameValuePair next = it.next();
            // Every pair is copied into requestParams for bz_info. The serialNo pair, matched
            // without regard to case, also supplies the serial used for the certificate check and
            // the sn field. If several pairs match, the last one wins.
            if (next.getName().equalsIgnoreCase("serialNo")) {
                str4 = next.getValue();
            }
            requestParams.put(next.getName(), next.getValue());
        }
        DeviceCertBean certBean;
        boolean z;
        // The envelope is used only outside demo mode, on a device not flagged offline, with
        // online certificates enabled, a certificate bean present, a non-empty serialNo parameter
        // and a non-empty certificate SN.
        if (!AppUtils.isDemoMode() && !AppUtils.isOfflineDevice(GDApplication.appContext) && OnlineCertLogic.isOnlineCertEnabled()
                && loadCertData.getDeviceCertBean() != null && !TextUtils.isEmpty(str4)
                && !TextUtils.isEmpty((certBean = loadCertData.getDeviceCertBean()).getSn())) {
            // The match is a substring test: a certificate SN of "98765432" matches serialNo
            // "987654" as well as "98765432".
            z = certBean.getSn().contains(str4);
        } else {
            z = false;
        }
        // Without a certificate for this device the original request is sent unchanged
        if (!z) {
            return defaultHttpClient.execute(httpPost);
        }
        Logger2.log("dowloadFileOnlineServiceForStreamData----执行");
        HashMap hashMap = new HashMap();
        // Headers are keyed by name, so a repeated header name keeps only its last value.
        for (Header header : headerArr) {
            hashMap.put(header.getName(), header.getValue());
        }
        // Auth headers are considered only when the caller sent no access_token header and the URL
        // is non-empty. A null or empty path list from getApiPaths leaves needAuth true.
        if (!hashMap.containsKey("access_token") && !TextUtils.isEmpty(str2)) {
            // Login headers are added unless the URL is on the no-auth list
            boolean needAuth = true;
            List p = AppUtil.INSTANCE.getApiPaths();
            if (p != null && !p.isEmpty()) {
                Iterator it2 = p.iterator();
                while (it2.hasNext()) {
                    if (str2.contains((String) it2.next())) {
                        needAuth = false;
                        break;
                    }
                }
            }
            if (needAuth) {
                // Each value is added only when non-empty, so a device without a token can still
                // get deviceid without Authorization.
                String c = LoginHelper.getAccessToken();
                if (!TextUtils.isEmpty(c)) {
                    hashMap.put("Authorization", "Bearer " + c);
                }
                String e = PreferenceHelper.getInstance(GDApplication.appContext).getString("deviceid");
                if (!TextUtils.isEmpty(e)) {
                    hashMap.put("deviceid", e);
                }
            }
        }
        DeviceCertBean deviceCertBean = loadCertData.getDeviceCertBean();
        deviceCertBean.getCertId();
        // The plaintext has three parts: sw_info from the current diagnostic software, user_info
        // from the device collector and bz_info describing the original call. A failure while
        // building it is printed, and the partly filled object is still sent.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("sw_info", buildSwInfo());
            jSONObject.put("user_info", buildUserInfo());
            jSONObject.put("bz_info", buildBzInfo(str, str2, requestParams, hashMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jSONObject2 = jSONObject.toString();
        String cespk = deviceCertBean.getCespk();
        // A fresh random string per call serves as the AES key, as UTF-8 bytes, and is also the
        // value RSA-encrypted with the certificate's cespk for sec_key.
        String randomString = AesUtil.randomString();
        Context appContext = GDApplication.appContext;
        String e3 = PreferenceHelper.getInstance(appContext).getString("user_id");
        HttpResponse execute2 = null;
        try {
            // Random AES key sealed with the certificate key, payload AES-encrypted and signed
            String encrypt = RsaUtils.encrypt(cespk, randomString);
            String encryptAes = AesUtil.encryptAes(randomString.getBytes(StandardCharsets.UTF_8), "YOUR_AES_IV_HERE".getBytes(StandardCharsets.UTF_8), jSONObject2);
            // The signature covers the plaintext JSON, not the ciphertext, and uses the cepsk kept
            // in CertData, which updateCert copied from preferences.
            String sign = RsaUtils.sign(jSONObject2, loadCertData.getCepsk());
            HttpInitializer.getClient(appContext);
            HttpInitializer.init(appContext);
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(DeviceSession.getInstance());
            ConfigDbManager configDbManager = ConfigDbManager.getInstance(appContext);
            String _getUrlByKey;
            try {
                _getUrlByKey = configDbManager.getUrlByKey("online_cert_base_url");
            } catch (Exception e4) {
                // Wrapping the lookup failure sends it to the outer catch, so the method returns
                // null without posting anything.
                throw new RuntimeException(e4);
            }
            // An empty configured value falls back to the built-in default base URL.
            String baseUrl = TextUtils.isEmpty(_getUrlByKey) ? "https://api.example:8000" : _getUrlByKey;
            StringBuilder i = new StringBuilder().append(baseUrl).append("/");
            // Keep only the path of the original URL
            String replace = str2.replace("\\", "/");
            int indexOf = replace.indexOf("//");
            if (indexOf != -1) {
                int indexOf2 = replace.indexOf("/", indexOf + 2);
                if (indexOf2 != -1) {
                    replace = replace.substring(indexOf2);
                }
            }
            // The new URL is base + "/" + str + path. With str "svc", the trace above gives
            // base/svc/api/file. The original scheme, host and port are dropped.
            i.append(str + replace);
            String sb = i.toString();
            // A caller-supplied HttpRequestInfo is overwritten with the new URL, the method, the
            // form fields as text and empty headers. Without one, a fresh instance is filled the
            // same way but is not returned.
            if (httpRequestInfo == null) {
                httpRequestInfo2 = new HttpRequestInfo(appContext);
            } else {
                httpRequestInfo2 = httpRequestInfo;
            }
            httpRequestInfo2.setmRequestUrl(sb);
            httpRequestInfo2.setMethod("POST");
            HttpPost httpPost2 = new HttpPost(sb);
            LinkedList linkedList = new LinkedList();
            linkedList.add(new BasicNameValuePair("sn", str4));
            linkedList.add(new BasicNameValuePair("certId", deviceCertBean.getCertId()));
            if (!TextUtils.isEmpty(e3)) {
                linkedList.add(new BasicNameValuePair("cc", e3));
            }
            // Fields go out in this order: sn, certId, cc only when a user_id is stored, then
            // sec_key, sec_text and sec_sign. No HTTP headers are set on httpPost2; the original
            // headers travel only inside bz_info.
            linkedList.add(new BasicNameValuePair("sec_key", encrypt));
            linkedList.add(new BasicNameValuePair("sec_text", encryptAes));
            linkedList.add(new BasicNameValuePair("sec_sign", sign));
            httpRequestInfo2.setmRequestParams(Arrays.toString(linkedList.toArray()));
            httpRequestInfo2.setmRequestHeaders("");
            httpPost2.setEntity(new UrlEncodedFormEntity(linkedList, "utf-8"));
            execute2 = defaultHttpClient.execute(httpPost2);
            // Only a 200 reply whose first Content-Type header contains application/json is
            // inspected; other replies are returned untouched.
            if (execute2 != null && execute2.getStatusLine().getStatusCode() == 200) {
                Header[] headers2 = execute2.getHeaders("Content-Type");
                if (headers2 != null && headers2.length > 0) {
                    String value = headers2[0].getValue();
                    if (!StringUtils.isBlank(value) && value.contains("application/json")) {
                        HttpEntity entity = execute2.getEntity();
                        if (entity != null) {
                            String str5 = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
                            if (!TextUtils.isEmpty(str5)) {
                                // The body text is attached to the response as the
                                // intercept_response_result header, where the caller can read it.
                                execute2.addHeader("intercept_response_result", str5);
                                // Gson parsing runs on the calling thread and Rx posts the toast
                                // to the main thread. A parse failure lands in the outer catch,
                                // and the response is returned with the header but without the
                                // toast.
                                final BaseResponse2 certResponse = new Gson().fromJson(str5, BaseResponse2.class);
                                // Show the server's state message on the main thread
                                io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<BaseResponse2>() {
                                    @Override
                                    public void subscribe(io.reactivex.ObservableEmitter<BaseResponse2> emitter) throws Exception {
                                        emitter.onNext(certResponse);
                                    }
                                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
                                    @Override
                                    public void accept(Object obj) throws Exception {
                                        BaseResponse2 baseResponse2 = (BaseResponse2) obj;
                                        ToastUtils.showMessage(appContext, baseResponse2.getUnifiedStateMsg());
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // The caller gets the certificate endpoint's response; the original httpPost is not
            // executed on this path.
            return execute2;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the post returns that response, and a failure before it returns
            // null.
            return execute2;
        }
    }

    /**
     * Returns the Base64 public key of the pending key pair, creating and storing a new pair only
     * when either half is missing from preferences.
     */
    public static String getOrCreatePublicKey() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(GDApplication.appContext);
        String publicKey = preferenceHelper.getString("online_device_certificate_ceppk");
        String privateKey = preferenceHelper.getString("online_device_certificate_cepsk");
        if (!TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(privateKey)) {
            return publicKey;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A 2048-bit RSA pair is generated. getEncoded gives X.509 bytes for the public key
            // and PKCS#8 bytes for the private key, each Base64-encoded without line breaks.
            generator.initialize(2048, new SecureRandom());
            KeyPair pair = generator.generateKeyPair();
            Key key = (RSAPrivateKey) pair.getPrivate();
            Key key1 = (RSAPublicKey) pair.getPublic();
            publicKey = new String(Base64.encode(key1.getEncoded(), Base64.NO_WRAP), StandardCharsets.UTF_8);
            String encodedPrivateKey = new String(Base64.encode(key.getEncoded(), Base64.NO_WRAP), StandardCharsets.UTF_8);
            preferenceHelper.putString("online_device_certificate_ceppk", publicKey);
            preferenceHelper.putString("online_device_certificate_cepsk", encodedPrivateKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If RSA is unavailable, nothing is stored and the value read from preferences is
        // returned, which may be empty.
        return publicKey;
    }

    /**
     * Fills certData with the pending key pair from preferences, an app version of "1.0" and the
     * current time. Only when cert is non-empty does it store the certificate and persist the
     * data.
     */
    public static void updateCert(CertData certData, String cert) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(GDApplication.appContext);
        certData.setCeppk(preferenceHelper.getStringOrDefault("online_device_certificate_ceppk", ""));
        certData.setCepsk(preferenceHelper.getStringOrDefault("online_device_certificate_cepsk", ""));
        certData.setCertAppVersion("1.0");
        certData.setSaveTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(cert)) {
            // A non-null decoded bean is stamped with certData's email, phone and area code and
            // re-encoded with CertCodec. A null bean leaves the raw cert string to be stored as
            // given.
            DeviceCertBean deviceCertBean = certData.getDeviceCertBean(cert);
            if (deviceCertBean != null) {
                deviceCertBean.setEmail(certData.getEmail());
                deviceCertBean.setPhone(certData.getPhone());
                deviceCertBean.setAreaCode(certData.getAreaCode());
                cert = CertCodec.encode(new Gson().toJson(deviceCertBean));
            }
            certData.setCert(cert);
            // Saving comes before the pending keys are cleared, so the pair survives in the cert
            // files, and the next getOrCreatePublicKey call makes a new pair. With an empty cert
            // nothing is saved and the keys stay in preferences.
            saveCertData(certData);
            preferenceHelper.putString("online_device_certificate_ceppk", "");
            preferenceHelper.putString("online_device_certificate_cepsk", "");
        }
    }

    /**
     * Writes the same JSON to the main and backup paths. It shares the class lock with
     * loadCertData, so a load cannot run between the two writes.
     */
    public static synchronized void saveCertData(CertData certData) {
        try {
            String json = new Gson().toJson(certData);
            FileUtils.writeFile(json, certFilePath);
            FileUtils.writeFile(json, backupCertFilePath);
        } catch (Exception e) {
            // A failure is only logged, so a write error can leave the two copies different, and
            // loadCertData prefers the main copy whenever it exists.
            Log.e("CertDataUtils", Log.getStackTraceString(e));
        }
    }
}
