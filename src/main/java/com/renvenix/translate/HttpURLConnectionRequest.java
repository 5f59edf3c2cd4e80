package com.renvenix.translate;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import db.config.ConfigDbManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The structured translation request of OkHttpRequest made with HttpURLConnection, for systems
 * before API 21.
 */
public class HttpURLConnectionRequest implements TranslateRequest {
    private final TranslateEntity entity;
    private final TranslateCallBack callBack;
    private final TranslateCache cache;

    public HttpURLConnectionRequest(TranslateEntity entity, TranslateCallBack callBack, TranslateCache cache) {
        this.entity = entity;
        this.callBack = callBack;
        this.cache = cache;
    }

    @Override
    public void translate() {
        HttpURLConnection connection = null;
        try {
            String url = ConfigDbManager.getInstance(GDApplication.appContext).getUrlByKey("translate_url");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TranslateManager.TIME_OUT);
            connection.setReadTimeout(TranslateManager.TIME_OUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            String body = "q=" + URLEncoder.encode(entity.q, "UTF-8") + "&target=" + URLEncoder.encode(entity.target, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callBack.fail(connection.getResponseCode(), connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
            String json = bytes.toString("UTF-8");
            TranslateResult result = new Gson().fromJson(json, TranslateResult.class);
            if (result == null || result.data == null || result.data.translations == null || result.data.translations.isEmpty()) {
                callBack.fail(0, "no translation");
                return;
            }
            if (cache != null) {
                cache.saveTranslateToCache(entity.q, entity.target, json);
            }
            callBack.success(result);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.fail(0, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
