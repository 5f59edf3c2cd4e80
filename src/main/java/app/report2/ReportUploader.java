package app.report2;

import android.content.Context;
import android.text.TextUtils;

import com.iwall.cybersdk.CyberSDK;
import com.iwall.cybersdk.alg.KeyAlgorithm;

import java.io.File;

import org.bouncycastle.util.encoders.Base64;

import app.net2.BaseHttpClient;
import http.RequestException;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.PreferenceHelper;

/**
 * Client of the vehicle maker's flash server (VDS): JSON GETs and POSTs carrying the session's
 * SecurityToken and Cookie, the upgrade-result upload with its PDF report, the history versions
 * and the certificate requests. Replies are recorded on the flash report's step named by key.
 */
public final class ReportUploader extends BaseHttpClient {
    public static final String TAG = "HZS_" + ReportUploader.class.getSimpleName();
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final Context context;

    public ReportUploader(Context context) {
        super(context);
        this.context = context;
    }

    public final <T extends BaseConfig> T requestGet(String url, Class<T> cls, boolean withToken, boolean log, String key, boolean r156) {
        return parse(execute(builder(url, withToken).get().build(), 1, log, key), cls);
    }

    public final <T extends BaseConfig> T requestPost(String url, String body, Class<T> cls, boolean withToken, String key, boolean r156) {
        return parse(execute(builder(url, withToken).post(RequestBody.create(JSON, body == null ? "" : body)).build(), 1, true, key), cls);
    }

    /** As requestPost, sent up to 3 times until the server answers. */
    public final <T extends BaseConfig> T postWithRetry(String url, String body, Class<T> cls, boolean withToken, String key, boolean r156) {
        return parse(execute(builder(url, withToken).post(RequestBody.create(JSON, body == null ? "" : body)).build(), 3, true, key), cls);
    }

    /** The history versions of the ECUs in json, as the raw JSON array text ("" when none). */
    public final String getHistorySoftVersion(String json) {
        String reply = execute(builder(app.model2.ServerConfig.releaseMode ? app.model2.ServerConfig.historyUrl : app.model2.ServerConfig.historyPath, true)
                .post(RequestBody.create(JSON, json == null ? "" : json)).build(), 1, true, "");
        if (TextUtils.isEmpty(reply) || !"1".equals(EcuFileUtils.getJsonString(reply, "code"))) {
            return "";
        }
        return EcuFileUtils.getJsonString(reply, "data");
    }

    /** Uploads the upgrade result (JSON) with the PDF report at reportPath when there is one. */
    public final BaseConfig uploadUpgradeResultWithFiles(String result, boolean flag, String reportPath) {
        return uploadResult(result, reportPath);
    }

    public final BaseConfig uploadOfflineUpgradeResult(String result, String reportPath) {
        return uploadResult(result, reportPath);
    }

    /**
     * Makes a key pair under keyName and asks the certificate service at url for its certificate
     * (profile, serial number, public key); true when the service issued it.
     */
    public final Boolean applyCertificate2(KeyAlgorithm algorithm, String keyName, String url, String serialNo, String profile, String token, String cookie) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String publicKey = Base64.toBase64String(CyberSDK.getInstance().generateKeypair(keyName, keyName, algorithm));
            String body = EcuFileUtils.buildJsonObject("serialNo", serialNo, "profile", profile, "pubKey", publicKey);
            Request request = new Request.Builder().url(absolute(url)).header("SecurityToken", token == null ? "" : token)
                    .header("Cookie", cookie == null ? "" : cookie).post(RequestBody.create(JSON, body)).build();
            String reply = execute(request, 1, true, "");
            return !TextUtils.isEmpty(reply) && "1".equals(EcuFileUtils.getJsonString(reply, "code"));
        } catch (Exception e) {
            DiagLogger.getInstance(context).writeLog(TAG, "applyCertificate " + e.getMessage(), false);
            return false;
        }
    }

    private BaseConfig uploadResult(String result, String reportPath) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("result", result == null ? "" : result);
        if (!TextUtils.isEmpty(reportPath) && new File(reportPath).exists()) {
            File file = new File(reportPath);
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("application/pdf"), file));
        }
        String url = app.model2.ServerConfig.releaseMode ? app.model2.ServerConfig.upgradeResultReportsUrl : app.model2.ServerConfig.upgradeResultReportsPath;
        return parse(execute(builder(url, true).post(body.build()).build(), 3, true, "UPLOAD_UPGRADE_RESULT"), BaseConfig.class);
    }

    private Request.Builder builder(String url, boolean withToken) {
        Request.Builder builder = new Request.Builder().url(absolute(url));
        if (withToken) {
            builder.header("SecurityToken", PreferenceHelper.getInstance(context).getString("CHERY_TEST_TOKEN"));
            builder.header("Cookie", PreferenceHelper.getInstance(context).getString("CHERY_TEST_COKIE"));
        }
        return builder;
    }

    private static String absolute(String url) {
        return url.startsWith("/") ? app.model2.ServerConfig.baseUrl + url : url;
    }

    /** The reply body of the first answered attempt, or "" when none was answered. */
    private String execute(Request request, int attempts, boolean log, String key) {
        for (int attempt = 0; attempt < attempts; attempt++) {
            try (Response response = httpClient.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (log) {
                    DiagLogger.getInstance(context).writeLog(TAG, request.url() + " " + response.code() + " " + body, false);
                }
                if (!TextUtils.isEmpty(key) && ReportGenerator.flashReportInfo != null) {
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean(key).setResponseBody(body);
                }
                if (response.isSuccessful()) {
                    return body;
                }
            } catch (Exception e) {
                DiagLogger.getInstance(context).writeLog(TAG, request.url() + " " + e.getMessage(), false);
            }
        }
        return "";
    }

    private <T> T parse(String body, Class<T> cls) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return fromJson(body, cls);
        } catch (RequestException e) {
            return null;
        }
    }
}
