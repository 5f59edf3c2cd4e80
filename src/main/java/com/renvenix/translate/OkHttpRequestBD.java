/*
 * Sends one blocking form POST translation request, turns the JSON reply into a single string, and
 * hands it to the callback and the cache. translate() starts a 20-second watchdog and sends the
 * same parameters in both the form body and the URL query. It picks the signing headers by whether
 * the stored "access_token_jwi" preference is empty. The watchdog task and the fail/success
 * helpers share timer and isTimeOut: once the task fires, it cancels the call and reports the
 * timeout, and the flag mutes every later report. The helpers cancel and null the timer, so each
 * instance serves a single translate() call.
 */
package com.renvenix.translate;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestException;
import http.RequestParams;

import app.common.toast.ChecksumUtils;
import app.common.toast.SignUtils;

import okhttp3.FormBody;
import okhttp3.Call;
import http.HttpClient2;
import okhttp3.Request;
import okhttp3.Response;


public class OkHttpRequestBD implements TranslateRequest{
    private HttpClient2 okHttpClient;
    private TranslateEntity entity;
    private TranslateCallBack callBack;
    /**
     * A daemon timer, so its background thread does not keep the process alive; fail and success
     * cancel it.
     */
    private Timer timer =new Timer(true);  //定时器
    private TranslateCache cache ;
    private Call call;
    private boolean isTimeOut;
    private String url;

    public OkHttpRequestBD(HttpClient2 okHttpClient, TranslateEntity entity, TranslateCallBack callBack, TranslateCache cache, String url ) {
        this.okHttpClient = okHttpClient;
        this.entity = entity;
        this.callBack = callBack;
        this.cache = cache;
        this.url = url;
    }

    /**
     * Fires 20000 ms after initTimer. isTimeOut is set before cancel because cancelling makes the
     * blocked execute() throw, and the fail(0, ...) that follows must stay muted so the callback
     * gets only this report. A failure is reported here only once a call exists.
     */
    private TimerTask task =new TimerTask() {
        @Override
        public void run() {
            Log.e("TranslateRunnable","request time out!");
            isTimeOut=true;
            if(call!=null){
                call.cancel();
                if (callBack != null) {
                    callBack.fail(0,"request time out");
                }
            }

        }
    };

    /**
     * 签名
     */
    public String getSignKeyValueToHead( String secret, Map<String, String> params) throws RequestException {
        // Joins "key=value" pairs with "&" in map iteration order. An "appSecret" entry drops the
        // preceding "&" and appends its bare value, e.g. {from=auto, text=hi, appSecret=S} gives
        // "from=auto&text=hiS" before signing. Without appSecret the trailing "&" is removed at
        // the end. Null params returns an empty string unsigned, and an empty map signs an empty
        // string.
        StringBuilder content = new StringBuilder();// 待签名请求参数
        boolean fileExit = false;
        if(params!=null) {
            if (params.size() > 0) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    String paramKey = param.getKey();
                    String paramValue = param.getValue();
                    if (!paramKey.equals("appSecret")) {
                        content.append(paramKey).append("=").append(paramValue).append("&");
                    }else{
                        content.deleteCharAt(content.length()-1);
                        content.append(paramValue);
                        fileExit = true;
                    }
                }
                if(!fileExit) {
                    content.deleteCharAt(content.length() - 1);
                }
            }
            return SignUtils.signContent(content.toString(), secret);
        }
        return content.toString();
    }

    @Override
    public void translate() {
        // Everything runs on the calling thread; execute() blocks until a reply arrives or the
        // watchdog cancels it.
        initTimer();
        FormBody.Builder builder = new FormBody.Builder();
        // getBytes() uses the platform default charset and the bytes are decoded as UTF-8; where
        // the default is UTF-8, as on Android, the text is unchanged.
        String query = new String(entity.q.getBytes(), StandardCharsets.UTF_8);
        builder.add("text",query);
        builder.add("from","auto");
        builder.add("",entity.target);

        // The same parameters also go into the URL query through getSignUriNoSign.
        RequestParams params = new RequestParams(null);
        params.add("text",query);
        params.add("from","auto");
        params.add("",entity.target);

        // The LinkedHashMap fixes the signing order (from, text, then the target entry), which
        // differs from the form and query order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("from","auto");
        map.put("text",query);
        map.put("",entity.target);
        try {
            FormBody body = builder.build();
            String nonce = String.valueOf(System.currentTimeMillis());
            // Without a stored "access_token_jwi", SIGN is derived only from the nonce. Otherwise
            // the request carries the "access_token" preference and a signature over the map,
            // keyed with SignUtils.getAccessToken().
            if(TextUtils.isEmpty(PreferenceHelper.getStore(GDApplication.appContext).getString("access_token_jwi"))){
                String generateSign = ChecksumUtils.md5("" + nonce + "");
                String signNoSign = Base64.encodeToString(generateSign.toLowerCase().getBytes(), Base64.DEFAULT);
                // 去掉末尾的换行符
                signNoSign = signNoSign.substring(0, signNoSign.length() - 1);
                Request.Builder headersBuilder = new Request.Builder();
                headersBuilder.url(getSignUriNoSign(url,params));
                headersBuilder.post(body);
                headersBuilder.header("APP-KEY","");
                headersBuilder.header("NONCE",nonce);
                headersBuilder.header("SIGN",signNoSign);
                Request build = headersBuilder.build();
                call = okHttpClient.newCall(build);
            }else {
                Request.Builder headersBuilder = new Request.Builder();
                headersBuilder.url(getSignUriNoSign(url,params));
                headersBuilder.post(body);
                headersBuilder.header("ACCESS-TOKEN", PreferenceHelper.getStore(GDApplication.appContext).getString("access_token"));
                headersBuilder.header("NONCE",nonce);
                headersBuilder.header("SIGN",getSignKeyValueToHead(SignUtils.getAccessToken(),map));
                Request build = headersBuilder.build();
                call = okHttpClient.newCall(build);
            }

            Response execute = call.execute();
            if (execute.isSuccessful()) {
                String result = execute.body().string();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String dstValue = "";
                    if(json.has("result")){
                        json = json.getJSONObject("result");
                        // Any missing level (no "result", an httpCode other than 200, no "data",
                        // an empty array) falls through to fail with the HTTP status, so a 200
                        // reply with an unusable body is reported as code 200.
                        if(json.has("httpCode") && json.getInt("httpCode") == 200
                                && json.has("data")){
                            JSONArray dataArray = json.getJSONArray("data");
                            if(dataArray.length()>0){
                                // One element yields its dst as is, and a missing dst still yields
                                // a successful empty string. Several elements are joined with "\n"
                                // and those without dst are skipped: [{dst:"a"},{dst:"b"}] gives
                                // "a\nb", but [{dst:"a"},{}] gives "a\n", since the separator
                                // depends only on the index.
                                if(dataArray.length()==1){
                                    JSONObject jsonObject = dataArray.getJSONObject(0);
                                    if(jsonObject.has("dst")){
                                        Object dst = jsonObject.get("dst");
                                        dstValue = dst.toString();
                                    }
                                }else {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for(int i=0;i<dataArray.length();i++){
                                        JSONObject jsonObject = dataArray.getJSONObject(i);
                                        if(jsonObject.has("dst")){
                                            Object dst = jsonObject.get("dst");
                                            stringBuilder.append(dst);
                                            if(i!=dataArray.length()-1)
                                                stringBuilder.append("\n");
                                        }
                                    }
                                    dstValue = stringBuilder.toString();
                                }
                                if (callBack != null) {
                                    success(dstValue);
                                }
                                // Stores the plain string under q and target; TranslateRunnable's
                                // isBaiDu path passes it back to the callback unchanged.
                                if (null != cache) {
                                    cache.saveTranslateToCache(entity.q, entity.target, dstValue);
                                }
                                // Returning keeps the fall-through fail below from also firing.
                                return;
                            }
                        }

                    }
                }
            }
            fail(execute.code(),"");
        } catch ( Exception e) {
            e.printStackTrace();
            fail(0,e.getMessage());
        }

    }

    /**
     * Stopping the timer keeps the watchdog from firing after a finished request; after a timeout
     * the callback was already told, so nothing more is sent.
     */
    private void fail(int code,String msg) {
        if(timer!=null) {
            timer.cancel();
            timer =null;
        }
        if (callBack != null) {
            if(!isTimeOut)
                callBack.fail(code,msg);
        }
    }

    private void success(String v) {
        if(timer!=null) {
            timer.cancel();
            timer =null;
        }
        if (callBack != null ) {
            if(!isTimeOut)
                callBack.success(v);
        }
    }

    /**
     * 请求路径加上get参数
     */
    private String getSignUriNoSign(String callUri, RequestParams param) throws RequestException {
        // Expects callUri without its own query part, since "?" is always appended.
        StringBuilder mybuild = new StringBuilder(callUri);
        mybuild.append("?").append(param.toQueryString());
        return mybuild.toString();
    }

    private void initTimer(){
        timer.schedule(task, 20000);
    }

}
