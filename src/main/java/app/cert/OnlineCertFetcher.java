/*
 * Posts a certificate request built from a BasicCertBean when the Observable is subscribed, then
 * emits the parsed reply. The bean's req_data goes unchanged into the content field, along with
 * the serial number and request type 1, to a path under the configured or default base URL. The
 * call runs on a derived client with 15-second timeouts and blocks, so it belongs on a background
 * scheduler.
 */
package app.cert;

import abbi.io.abbisdk.TextHelpers;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import eo.OnlineCertResponse;

import db.config.ConfigDbManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import core.DeviceSession;
import core.JsonParser;

import http.HttpInitializer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.RealCall;

public final class OnlineCertFetcher implements ObservableOnSubscribe<OnlineCertResponse> {
    public final OnlineCertLogic owner;
    public final String serialNo;
    public final BasicCertBean certBean;

    public OnlineCertFetcher(OnlineCertLogic owner, String serialNo, BasicCertBean certBean) {
        this.owner = owner;
        this.serialNo = serialNo;
        this.certBean = certBean;
    }

    @Override
    public void subscribe(ObservableEmitter<OnlineCertResponse> emitter) throws Exception {
        OnlineCertResponse onlineCertResponse = null;
        Context mContext = GDApplication.appContext;

        OkHttpClient mHttpClient = HttpInitializer.getClient(mContext);
        HttpInitializer.init(mContext);

        JsonParser mHttpContentParser = JsonParser.getInstance();
        DeviceSession.getInstance();

        ConfigDbManager configDbManager = ConfigDbManager.getInstance(mContext);

        String serialNo = this.serialNo;
        String content = this.certBean.getReq_data();

        String url;
        // A failed config lookup is rethrown unchecked and reaches the observer's onError.
        try {
            url = configDbManager.getUrl("online_cert_base_url");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        url = TextHelpers.concat(new StringBuilder(),
                TextUtils.isEmpty(url) ? "https://diag.vendor.example:8000" : url,
                "/device/auth/pcert/issued?");

        //构建请求
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("", serialNo);
        builder.add("content", content);
        builder.add("reqType", String.valueOf(1));

        Request.Builder headersBuilder = new Request.Builder();
        headersBuilder.url(url);
        headersBuilder.post(builder.build());

        Request request = headersBuilder.build();

        try {
            // newBuilder keeps the base client's connection pool and other settings, so only the
            // four values set below change, and only for this request.
            OkHttpClient.Builder newHttpClientBuilder = mHttpClient.newBuilder();
            int timeout = 15;
            newHttpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
            newHttpClientBuilder.callTimeout(timeout, TimeUnit.SECONDS);
            // OkHttp sends pings only on HTTP/2 and web socket connections.
            newHttpClientBuilder.pingInterval(timeout, java.util.concurrent.TimeUnit.SECONDS);
            newHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);

            OkHttpClient noResponseClient = new OkHttpClient(newHttpClientBuilder);

            RealCall newHttpCall = (RealCall) noResponseClient.newCall(request);
            Response response = newHttpCall.execute();
            // A non-2xx reply becomes a response with the HTTP status and code -1. An empty 2xx
            // body or an IOException leaves the response null.
            if (response.isSuccessful()) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    onlineCertResponse = mHttpContentParser.fromJson(body, OnlineCertResponse.class);
                }
            } else {
                onlineCertResponse = new OnlineCertResponse();
                onlineCertResponse.setHttpCode(response.code());
                onlineCertResponse.setCode(-1);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // RxJava 2 turns a null value here into onError, so the observer sees an error rather than
        // a value.
        emitter.onNext(onlineCertResponse);
    }
}
