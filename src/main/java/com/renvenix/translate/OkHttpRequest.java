package com.renvenix.translate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import db.config.ConfigDbManager;
import http.HttpClient2;
import http.RequestParams;

/**
 * Translation by the structured service: posts q and target to the "translate_url" address and
 * reads {"data":{"translations":[{"translatedText":...}]}}; a good answer is cached as JSON.
 */
public class OkHttpRequest implements TranslateRequest {
    private final HttpClient2 client;
    private final TranslateEntity entity;
    private final TranslateCallBack callBack;
    private final TranslateCache cache;

    public OkHttpRequest(HttpClient2 client, TranslateEntity entity, TranslateCallBack callBack, TranslateCache cache) {
        this.client = client;
        this.entity = entity;
        this.callBack = callBack;
        this.cache = cache;
    }

    @Override
    public void translate() {
        try {
            String url = ConfigDbManager.getInstance(GDApplication.appContext).getUrlByKey("translate_url");
            RequestParams params = new RequestParams(null);
            params.put("q", entity.q);
            params.put("target", entity.target);
            String json = client.post(url, params);
            TranslateResult result = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TranslateResult.class);
            if (result == null || result.data == null || result.data.translations == null || result.data.translations.isEmpty()) {
                if (callBack != null) {
                    callBack.fail(0, "no translation");
                }
                return;
            }
            if (cache != null) {
                cache.saveTranslateToCache(entity.q, entity.target, json);
            }
            if (callBack != null) {
                callBack.success(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.fail(0, e.getMessage());
            }
        }
    }
}
