/*
 * Builds and posts a device certificate request when the Observable is subscribed, then emits the
 * parsed reply. It collects device details for a fixed list of type ids, adds the serial number,
 * public key, contact field and area code, and serialises them to JSON. That JSON is encrypted
 * with a fresh random AES key and signed with the stored cepsk string, and the AES key is
 * RSA-encrypted with the bean's cespk before the form is posted. The HTTP call blocks, so the
 * Observable belongs on a background scheduler.
 */
package app.cert;

import abbi.io.abbisdk.TextHelpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.DeviceCertBean;
import com.renvenix.x431pro.activity.GDApplication;

import eo.CertData;
import eo.DeviceCertResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import db.config.ConfigDbManager;

import prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import core.DeviceSession;
import core.JsonParser;

import app.util5.AppUtils;

import http.HttpInitializer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.common.toast.RsaUtils;

import okhttp3.internal.connection.RealCall;

import app.diagnose4.DeviceInfoBuilder;

public final class DeviceCertFetcher implements ObservableOnSubscribe<DeviceCertResponse> {
    public final CertData request;
    public final String serialNo;
    public final int reqType;

    public DeviceCertFetcher(CertData request, String serialNo, int reqType) {
        this.request = request;
        this.serialNo = serialNo;
        this.reqType = reqType;
    }


    @Override
    public void subscribe(ObservableEmitter<DeviceCertResponse> emitter) throws Exception {

        final ArrayList<Integer> diagnoseTypeList = new ArrayList<>();

        String deviceInfoPpk = "";

        String deviceInfoPsk = "";

        String aesContent = "";

        String signData = "";
        String secKeyData = "";
        String deviceCertId = "";
        // Both values are declared empty just above, so this block always runs: it loads or
        // creates the public key and sets the stored cepsk preference on the request.
        if (TextUtils.isEmpty(deviceCertId)
                ||
                TextUtils.isEmpty(deviceInfoPpk)) {
            deviceInfoPpk = CertDataUtils.getOrCreatePublicKey();
            deviceInfoPsk = PreferenceHelper
                    .getInstance(GDApplication.appContext)
                    .getString("online_device_certificate_cepsk");
            request.setCepsk(deviceInfoPsk);
        }

        // A new AES key is made on each call, and it leaves the device only in its RSA-encrypted
        // form, in the key field.
        String aesKey = AesUtil.randomString();
        final String serialNo = this.serialNo;
        final CertData certData = this.request;

        diagnoseTypeList.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 35, 65, 66, 68));
        Map<String, String> deviceInfoMap = DeviceInfoBuilder.collectDeviceInfo(GDApplication.appContext,
                diagnoseTypeList);


        deviceInfoMap.put("", serialNo);

        deviceInfoMap.put("ceppk", deviceInfoPpk);

        String username;
        String key;
        // The name of the contact field follows the app mode, so the server gets either phone or
        // email, never both.
        if (AppUtils.isPhoneMode(GDApplication.appContext)) {
            username = certData.getPhone();
            key = "phone";
        } else {
            username = certData.getEmail();
            key = "email";
        }

        deviceInfoMap.put(key, username);
        deviceInfoMap.put("areaCode", certData.getAreaCode());

        JSONObject device_info_json = new JSONObject();

        //key和value
        for (Map.Entry<String, String> entry : deviceInfoMap.entrySet()) {
            // Each map entry becomes a string field in the JSON. A put that throws is printed,
            // that field is dropped, and the loop goes on with the rest.
            try {
                device_info_json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String userContent = device_info_json.toString();

        String spsk = deviceInfoPsk;
        DeviceCertBean deviceCertBean = certData.getDeviceCertBean();
        // Without a DeviceCertBean, the content, certId, sign and key fields are posted as empty
        // strings. An exception during encryption or signing is only logged, so some of those
        // fields can also stay empty.
        if (null != deviceCertBean) {
            try {
                deviceCertId = deviceCertBean.getCertId();
                String cespk = deviceCertBean.getCespk();
                aesContent = AesUtil.encryptAes(aesKey.getBytes(StandardCharsets.UTF_8),
                        "".getBytes(StandardCharsets.UTF_8), userContent);
                // The signature covers the plain JSON, not the encrypted content.
                signData = RsaUtils.sign(userContent, spsk);
                secKeyData = RsaUtils.encrypt(cespk, aesKey);
            } catch (Exception e) {
                Log.e("OnlineCertificateLogic", Log.getStackTraceString(e));
            }
        }

        Context mContext = GDApplication.appContext;

        OkHttpClient mHttpClient = HttpInitializer.getClient(mContext);
        HttpInitializer.init(mContext);

        JsonParser mHttpContentParser = JsonParser.getInstance();
        DeviceSession.getInstance();

        DeviceCertResponse deviceCertResponse = null;

        ConfigDbManager configDbManager = ConfigDbManager.getInstance(mContext);

        int reqType = this.reqType;

        String url;
        // A failure reading the configured base URL is rethrown unchecked, and RxJava delivers it
        // to the observer's onError.
        try {
            url = configDbManager.getUrl("online_cert_base_url");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // An empty configured value falls back to a built-in default host before the issue path is
        // appended.
        url = TextHelpers.concat(new StringBuilder(),
                TextUtils.isEmpty(url) ? "https://diag.vendor.example:8000" : url,
                "/device/auth/pscert/issued");

        //构建请求
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("", serialNo);
        builder.add("content", aesContent);
        builder.add("certId", deviceCertId);
        builder.add("sign", signData);
        builder.add("key", secKeyData);
        builder.add("reqType", String.valueOf(reqType));

        Request.Builder headersBuilder = new Request.Builder();
        headersBuilder.url(url);
        headersBuilder.post(builder.build());

        Request request = headersBuilder.build();

        try {

            RealCall newHttpCall = (RealCall) mHttpClient.newCall(request);
            Response response = newHttpCall.execute();
            // A non-2xx reply becomes a response that holds the HTTP status with code -1. A 2xx
            // reply with an empty body leaves the response null.
            if (response.isSuccessful()) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body))
                    deviceCertResponse = mHttpContentParser.fromJson(body, DeviceCertResponse.class);
            } else {
                deviceCertResponse = new DeviceCertResponse();
                deviceCertResponse.setHttpCode(response.code());
                deviceCertResponse.setCode(-1);

            }

        } catch (IOException e) {
            // After an IOException the response also stays null, and it is still emitted below.
            e.printStackTrace();
        }

        // RxJava 2 rejects a null onNext value and signals onError instead, so the null cases
        // above reach the observer as errors.
        emitter.onNext(deviceCertResponse);
    }
}
