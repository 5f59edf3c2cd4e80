/*
 * Funnels translation requests through one shared HTTP client and a single-thread executor, so
 * asynchronous requests run one at a time in submission order. The instance is created when
 * SingletonInstance is first touched, normally through getInstance(). Each request gets a fresh
 * TranslateRunnable. With sync set, it runs on the caller's thread instead, outside the queue and
 * possibly alongside a queued job.
 */
package com.renvenix.translate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import http.HttpClient2;

public class TranslateManager {
    private ExecutorService executor;
    private HttpClient2 okHttpClient;
    public static final int TIME_OUT = 20 * 1000;
    private TranslateManager(){
        okHttpClient = getHttpClient();
        executor = Executors.newSingleThreadExecutor();

    }
    public static class SingletonInstance {
        private static final TranslateManager INSTANCE = new TranslateManager();

        private SingletonInstance() {}
    }

    private HttpClient2 getHttpClient() {
        return HttpClient2.getInstance(com.renvenix.x431pro.activity.GDApplication.appContext);
    }

    public static TranslateManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public void translate(TranslateEntity entity, TranslateCallBack callBack,boolean isBaiDu,String requestUrl) {
        executor.execute(new TranslateRunnable(okHttpClient, entity, callBack,isBaiDu,requestUrl));
    }

    /**
     * With sync true, the caller blocks through the cache lookup and the network request.
     */
    public void translate(TranslateEntity entity,boolean sync, TranslateCallBack callBack,boolean isBaiDu,String requestUrl){
        if(!sync) {
            translate(entity, callBack,isBaiDu,requestUrl);
        }else {
            TranslateRunnable runnable = new TranslateRunnable(okHttpClient, entity, callBack,isBaiDu,requestUrl);
            runnable.translate();
        }
    }
}
