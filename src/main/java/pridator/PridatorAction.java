package pridator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.net2.BaseService;
import app.pridator.PridatorUtils;

import abbi.io.abbisdk.s0_2;

import app.common.toast.ChecksumUtils;

import json.JsonUtils2;

import logging.Logger2;

import utils.PathUtils;
import app.util5.StringUtils;

import u90.a0_2;
import u90.c0_2;
import u90.v_2;
import u90.z_2;

import vehicle.pridator.PridatorResult;
import vehicle.pridator.PridatorVerifyResponse;

import y90.e_2;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class PridatorAction extends BaseService {
    /**
     * JSON 请求体类型
     */
    public final static v_2 JSON_MEDIA_TYPE = v_2.d
            .b("application/json; charset=utf-8");

    public static boolean isDebug = false;

    /**
     * @param params 请求参数
     * @param url    请求URL
     * @return jsonString 结果字符串形式
     */
    public final String postRequest(String params, String url) {
        String jsonString = "";
        try {
            // 请求体
            a0_2 body = a0_2.create(JSON_MEDIA_TYPE, params);
            // 请求头
            z_2.a_2 headersBuilder = buildHeaders();
            // 请求Url
            headersBuilder.k(url);
            // 设置请求方式
            headersBuilder.h(body);
            // 构建请求对象
            z_2 httpRequest = headersBuilder.b();
            // 发送请求并执行
            c0_2 response = ((e_2) httpClient.a(httpRequest)).execute();
            if (!response.d()) {
                Logger2.info("PridatorAction", "getPridatorResponse request fail response:", response.toString(), " request params:", params);
            } else {
                jsonString = response.g.string();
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
        isDebug = s0_2.k(PathUtils.getBasePath() + "/PridatorSetTestEnvironment.ini");
        if (isDebug) {
            Logger2.info("", "isDebug=true");
        }
        Logger2.info("PridatorAction", "isDebug=" + isDebug);
        if (isDebug) {
            url.append("http://192.168.93.180:8000/v1/nastfapi");
        } else {
            url.append("https://api.service.example/v1/nastfapi");
        }
        url.append(path);
        return url.toString();
    }

    public PridatorAction(Context context) {
        super(context);
    }

    public final z_2.a_2 buildHeaders() {
        z_2.a_2 headersBuilder = new z_2.a_2();
        headersBuilder.a("Content-Type", "application/json");
        headersBuilder.a("APP-key", "");

        String nonce = String.valueOf(System.currentTimeMillis());
        headersBuilder.a("NONCE", nonce);

        String token = "";
        String base = token + nonce + "";
        String psw = ChecksumUtils.getChecksum(base).toLowerCase();
        headersBuilder.a("SIGN", Base64.encodeToString(
                psw.getBytes(),
                Base64.DEFAULT).trim());
        return headersBuilder;
    }

    public final PridatorVerifyResponse parseResult(String requestParams) {
        PridatorVerifyResponse pridatorVerifyResponse;
        String msg = "Failed to send request!";
        if (!StringUtils.isEmpty(requestParams)) {
            String result = JsonUtils2.getString(requestParams, "result");
            if (!StringUtils.isEmpty(result)) {
                String errorCode = JsonUtils2.getString(result, "errorCode");
                String message = JsonUtils2.getString(result, "message");
                String data = JsonUtils2.getString(result, "data");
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
        String response = postRequest(params, buildUrl(actionType == 1 ? "/vsp-transaction" : "/vsp-offline"));
        int code = -1;
        if (!StringUtils.isEmpty(response)) {
            String msg = "";
            try {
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
        return code == 0;
    }
}
