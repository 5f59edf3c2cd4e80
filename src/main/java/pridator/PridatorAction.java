/*
 * Talks to a remote verification service over OkHttp. buildUrl picks the test or production host,
 * buildHeaders adds the JSON type and a nonce-based signature, and postRequest sends a JSON body
 * and returns the response text, or "" on any failure. parseResult turns a reply into a
 * PridatorVerifyResponse with a negative error code for each failure case. checkTransaction chains
 * these calls and reduces the reply to a success flag.
 */
package pridator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.net2.BaseService;
import app.pridator.PridatorUtils;

import abbi.io.abbisdk.s0_2;

import app.common.toast.ChecksumUtils;


import logging.Logger2;

import app.util5.PathUtils;
import app.util5.StringUtils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Request;

import vehicle.pridator.PridatorResult;
import vehicle.pridator.PridatorVerifyResponse;

import okhttp3.internal.connection.RealCall;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class PridatorAction extends BaseService {
    /**
     * JSON 请求体类型
     */
    public final static MediaType JSON_MEDIA_TYPE = okhttp3.MediaType
            .get("application/json; charset=utf-8");

    /**
     * Rewritten by every buildUrl call, so it shows the outcome of the latest marker-file check.
     */
    public static boolean isDebug = false;

    /**
     * @param params 请求参数
     * @param url    请求URL
     * @return jsonString 结果字符串形式
     */
    public final String postRequest(String params, String url) {
        // Stays "" when the reply is not successful or any step throws, so callers treat an empty
        // string as a failed request.
        String jsonString = "";
        try {
            // 请求体
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, params);
            // 请求头
            Request.Builder headersBuilder = buildHeaders();
            // 请求Url
            headersBuilder.url(url);
            // 设置请求方式
            headersBuilder.post(body);
            // 构建请求对象
            Request httpRequest = headersBuilder.build();
            // 发送请求并执行
            Response response = ((RealCall) httpClient.newCall(httpRequest)).execute();
            if (!response.isSuccessful()) {
                Logger2.info("PridatorAction", "getPridatorResponse request fail response:", response.toString(), " request params:", params);
            } else {
                // Only reached for 2xx replies; the whole body is read into memory as text.
                jsonString = response.body().string();
            }
        } catch (Exception e) {
            Logger2.error("PridatorAction", "getPridatorResponse exception=", e.toString());
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 生成请求地址
     */
    public final String buildUrl(String path) {
        StringBuffer url = new StringBuffer();
        int zeroValue = PridatorUtils.ZERO_VALUE;
        // The test host is used only while PridatorSetTestEnvironment.ini exists under
        // PathUtils.getBasePath(); this is checked again on every call.
        isDebug = s0_2.fileExists(PathUtils.getBasePath() + "/PridatorSetTestEnvironment.ini");
        if (isDebug) {
            Logger2.info("", "isDebug=true");
        }
        Logger2.info("PridatorAction", "isDebug=" + isDebug);
        if (isDebug) {
            url.append("http://192.168.93.180:8000/v1/nastfapi");
        } else {
            url.append("https://api.service.example/v1/nastfapi");
        }
        // path is appended as given, so callers must pass it with its leading slash, as
        // checkTransaction does.
        url.append(path);
        return url.toString();
    }

    public PridatorAction(Context context) {
        super(context);
    }

    public final Request.Builder buildHeaders() {
        Request.Builder headersBuilder = new Request.Builder();
        headersBuilder.addHeader("Content-Type", "application/json");
        headersBuilder.addHeader("APP-key", "");

        // The current time in milliseconds is the nonce. It is sent as a header and also feeds the
        // signature, so both values match within one request.
        String nonce = String.valueOf(System.currentTimeMillis());
        headersBuilder.addHeader("NONCE", nonce);

        String token = "";
        String base = token + nonce + "";
        // SIGN is the lowercase MD5 hex of the token followed by the nonce, then Base64-encoded
        // with trailing whitespace trimmed.
        String psw = ChecksumUtils.md5(base).toLowerCase();
        headersBuilder.addHeader("SIGN", Base64.encodeToString(
                psw.getBytes(),
                Base64.DEFAULT).trim());
        return headersBuilder;
    }

    /**
     * Takes the raw reply text. Failure codes: -4 when the text is empty, -3 when it has no result
     * field, -6 when data or errorCode is missing or errorCode is not "1", and -2 when Gson yields
     * null. Only the success path deserialises the whole result object.
     */
    public final PridatorVerifyResponse parseResult(String requestParams) {
        PridatorVerifyResponse pridatorVerifyResponse;
        String msg = "Failed to send request!";
        if (!StringUtils.isEmpty(requestParams)) {
            String result = Logger2.getString(requestParams, "result");
            if (!StringUtils.isEmpty(result)) {
                String errorCode = Logger2.getString(result, "errorCode");
                String message = Logger2.getString(result, "message");
                String data = Logger2.getString(result, "data");
                if (StringUtils.isEmpty(data)
                        || TextUtils.isEmpty(errorCode)
                        || !"1".equals(errorCode)) {
                    pridatorVerifyResponse = new PridatorVerifyResponse(
                            new PridatorResult("-6",
                                    message == null ? msg : message));
                    Logger2.info("PridatorAction", "verify fail requestParams:", this.requestParams);
                } else {
                    pridatorVerifyResponse = new GsonBuilder().create().fromJson(result, PridatorVerifyResponse.class);
                    if (pridatorVerifyResponse == null) {
                        pridatorVerifyResponse = new PridatorVerifyResponse(
                                new PridatorResult(
                                        "-2",
                                        "Data parsing exception!"));
                    }
                }
            } else {
                pridatorVerifyResponse = new PridatorVerifyResponse(
                        new PridatorResult("-3",
                                "Result is empty!"));
            }
        } else {
            Logger2.info("PridatorAction", "verifyVspid failed to send request");
            pridatorVerifyResponse = new PridatorVerifyResponse(
                    new PridatorResult("-4", "Failed to send request!"));
        }
        return pridatorVerifyResponse;
    }

    /**
     * @param actionType 1 为在线交易，其他为离线交易
     */
    public final boolean checkTransaction(String params, int actionType) {
        // An actionType of 1 posts to the online transaction path; any other value posts to the
        // offline path.
        String response = postRequest(params, buildUrl(actionType == 1 ? "/vsp-transaction" : "/vsp-offline"));
        int code = -1;
        if (!StringUtils.isEmpty(response)) {
            String msg = "";
            try {
                // Expects result.data.code and result.data.message. A missing key or malformed
                // JSON is caught and logged, which leaves code at -1.
                JSONObject dataJson = new JSONObject(response).getJSONObject("result")
                        .getJSONObject("data");
                code = dataJson.getInt("code");
                msg = dataJson.getString("message");
            } catch (Exception e) {
                Logger2.info("PridatorAction", "getCode exception:", e.getMessage());
                e.printStackTrace();
            }
            Logger2.info("PridatorAction", "getCode:", code, " msg:", msg);
        }
        // Succeeds only when the server sent code 0; an empty reply or a parse failure keeps -1
        // and returns false.
        return code == 0;
    }
}
