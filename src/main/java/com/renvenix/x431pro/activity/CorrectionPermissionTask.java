/*
 * Background task that asks the server whether a device serial has correction permission and
 * caches the answer as a boolean preference keyed by AppConfig.CORRECTION_PERMISSION_PREFIX plus
 * the serial. run first initializes the HTTP clients, the JSON parser, the session and the config
 * database singletons. Then, for a non-empty serial, it sends a signed GET and reads
 * result.data.is_permission. The value stays false when the serial is empty, the response is
 * unsuccessful or empty, a key is missing, errorCode is not 1, or any exception is thrown; the
 * preference is written in every case.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import app.common.AppConfig;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import core.DeviceSession;
import core.JsonParser;
import okhttp3.Call;
import db.config.ConfigDbManager;
import http.HttpClient2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import logging.AppLogger;
import prefs.PreferenceHelper;
import http.HttpInitializer;
import http.RequestParams;

import org.json.JSONObject;

public final class CorrectionPermissionTask implements Runnable {
    public final MainActivity activity;
    public final String serial;

    public CorrectionPermissionTask(MainActivity activity, String serial) {
        this.activity = activity;
        this.serial = serial;
    }

    @Override
    public final void run() {
        HttpInitializer.init(activity.mainActivity);
        HttpClient2.init(activity.mainActivity);
        JsonParser.getInstance();
        DeviceSession.getInstance();
        ConfigDbManager.getInstance(activity.mainActivity);
        Boolean isPermission = false;
        if (!TextUtils.isEmpty(this.serial)) {
            RequestParams params = abbi.io.abbisdk.l0_2.requestParamsOf(null, "serial_number", serial);
            AppLogger.debug("asmith", abbi.io.abbisdk.d0_2.concat("getCorrectionPermissionStatus-serialNo=", serial));

            try {
                // SIGN is computed from the token and the parameter map only; the nonce is sent as
                // a header but is not passed to signParams.
                String nonce = String.valueOf(System.currentTimeMillis());
                String sign = SignUtils.signParams(LoginHelper.getAccessTokenOrToken(), params.paramMap);
                Request.Builder builder = new Request.Builder();
                builder.url("https://api.example/v1/correction/permission-status?" + params.toQueryString());
                builder.get();
                builder.addHeader("ACCESS-TOKEN", LoginHelper.getAccessToken());
                builder.addHeader("NONCE", nonce);
                builder.addHeader("SIGN", sign);
                Request request = builder.build();
                Call call = HttpInitializer.init(activity.mainActivity).newCall(request);
                // execute blocks until the response arrives, so run must not be called on the main
                // thread.
                Response response = call.execute();
                // The inner finally closes the response on every path once it exists, including
                // JSON parse failures, before the outer catch handles them.
                try {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    AppLogger.debug("asmith", "getCorrectionPermissionStatus-result=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("result")) {
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            // Example: {"result":{"errorCode":1,"data":{"is_permission":true}}}
                            // stores true; the same body with errorCode 0, or without data, stores
                            // false.
                            if (resultObj.has("errorCode") && resultObj.getInt("errorCode") == 1
                                    && resultObj.has("data")) {
                                JSONObject data = resultObj.getJSONObject("data");
                                if (data.has("is_permission")) {
                                    isPermission = data.getBoolean("is_permission");
                                }
                            }
                        }
                    }
                }
                } finally {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With a null serial the key becomes the prefix followed by the text null, and with an
        // empty serial it is the prefix alone; both store false.
        PreferenceHelper.getInstance(activity.mainActivity).putBoolean(AppConfig.CORRECTION_PERMISSION_PREFIX + serial, isPermission);
    }
}
