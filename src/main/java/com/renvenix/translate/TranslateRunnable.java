/*
 * Carries out one translation job, either queued by TranslateManager through run() or called
 * directly through translate(). A cache lookup on q and target comes first, and a hit goes to the
 * callback and ends the job. On the isBaiDu path cached values are plain strings and the request
 * is OkHttpRequestBD. Otherwise cached values are JSON that Gson parses into TranslateResult, and
 * the request class depends on API level. Lookup or parse errors are only logged, so the job falls
 * back to the network.
 */
package com.renvenix.translate;

import android.os.Build;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.diagnose.TranslateCacheDB;
import com.google.gson.Gson;

import http.HttpClient2;

public class TranslateRunnable implements Runnable {
    private HttpClient2 okHttpClient;
    private TranslateEntity entity;
    private TranslateCallBack callBack;
    private TranslateCache translateCache;
    private boolean isBaiDu;
    private String requestUrl;

    public TranslateRunnable(HttpClient2 okHttpClient, TranslateEntity entity, TranslateCallBack callBack,boolean isBaiDu,String requestUrl) {
        this.okHttpClient = okHttpClient;
        this.entity = entity;
        this.callBack = callBack;
        this.isBaiDu = isBaiDu;
        this.requestUrl = requestUrl;
        try {
            // If reflective creation throws, translateCache stays null, lookups are skipped and
            // null is passed to the request classes.
            translateCache = (TranslateCache) TranslateCacheDB.class.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        translate();
    }

    public void translate() {
        if(isBaiDu){
            if (translateCache != null) {
                try {
                    String translateFromCache = translateCache.getTranslateFromCache(entity.q, entity.target);
                    if (!TextUtils.isEmpty(translateFromCache)) {
                        callBack.success(translateFromCache);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            TranslateRequest request = new OkHttpRequestBD(okHttpClient, entity, callBack, translateCache,requestUrl);
            request.translate();
        }else {
            if (translateCache != null) {
                try {
                    String translateFromCache = translateCache.getTranslateFromCache(entity.q, entity.target);
                    if (!TextUtils.isEmpty(translateFromCache)) {
                        Gson gson = new Gson();
                        TranslateResult result = gson.fromJson(translateFromCache, TranslateResult.class);
                        callBack.success(result);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // API level 21 and above uses OkHttpRequest; older devices use
            // HttpURLConnectionRequest.
            if (Build.VERSION.SDK_INT > 20) {
                TranslateRequest request = new OkHttpRequest(okHttpClient, entity, callBack, translateCache);
                request.translate();
            } else {
                TranslateRequest request = new HttpURLConnectionRequest(entity, callBack, translateCache);
                request.translate();
            }
        }


    }
}
