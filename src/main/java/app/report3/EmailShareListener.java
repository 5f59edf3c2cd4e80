/*
 * Turns a result that carries a report URL into a share-by-email form post, and routes the
 * server's answer back to the wrapped listener. onResult codes pass straight through unchanged.
 * The request runs asynchronously through OkHttp, and ReportCodeCallback posts its outcome back on
 * the thread that called onData.
 */
package app.report3;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.concurrent.TimeUnit;

import app.util2.LocaleUtils;

import logging.Logger2;

import app.net2.ResultListener;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import prefs.PreferenceHelper;

import http.RequestException;

import app.util5.AppUtils;

public final class EmailShareListener implements ResultListener {

    public final String content;
    public final String email;
    public final String theme;
    public final String serialNumber;
    public final ResultListener listener;
    public final ShareReportAction shareAction;

    public EmailShareListener(ShareReportAction shareAction, String email, String theme, String serial, ResultListener listener) {
        this.shareAction = shareAction;
        this.email = email;
        this.theme = theme;
        this.content = "###";
        this.serialNumber = serial;
        this.listener = listener;
    }

    @Override
    public void onResult(int code) {
        listener.onResult(code);
    }

    @Override
    public void onData(Bundle bundle) {
        // A missing bundle or an absent or empty "reportUrl" ends the flow here with -1, and no
        // request is sent.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("reportUrl"))) {
            listener.onResult(-1);
            return;
        }
        String fileUrl = bundle.getString("reportUrl");
        String requestUrl;
        // A failed lookup is logged and treated like an empty result, so both fall through to the
        // built-in endpoint below.
        try {
            requestUrl = shareAction.getUrl("shareByEmail");
        } catch (RequestException e) {
            e.printStackTrace();
            requestUrl = "";
        }
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = "https://share.vendor.example/Home/Index/shareByEmail?";
        }
        Logger2.log("ShareReportAction", "ResuestUrl ----->" + requestUrl + " reportUrl" + fileUrl);
        String projectType = (AppUtils.isProjectTypeSeven(GDApplication.appContext) || GDApplication.forceProjectTypeSeven) ? "7" : "2";
        // new Handler() binds to the Looper of the thread running onData, so that thread must have
        // one, and the callback's results are delivered there.
        Handler handler = new Handler();
        OkHttpClient client = new OkHttpClient();
        // zip archives are sent as type 4, everything else as type 1
        String type = fileUrl.endsWith(".pdf") || !fileUrl.endsWith(".zip") ? "1" : "4";
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("emails", this.email);
        formBuilder.add("file_url", fileUrl);
        formBuilder.add("type", type);
        formBuilder.add("theme", this.theme);
        formBuilder.add("content", this.content);
        // The operator falls back to "user" when no login name is stored.
        formBuilder.add("operator", PreferenceHelper.getInstance(shareAction.context).getString("login_username", "user"));
        formBuilder.add("sn", this.serialNumber);
        formBuilder.add("language", LocaleUtils.getLanguage());
        formBuilder.add("project_type", projectType);
        FormBody formBody = formBuilder.build();
        // Every encoded field, including the email addresses and serial number, is logged before
        // sending.
        for (int i = 0; i < formBody.size(); i++) {
            Logger2.log("ShareReportAction", formBody.encodedName(i) + ":" + formBody.encodedValue(i));
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();
        // A second client derived from the first carries the 50 s write, 50 s connect and 100 s
        // read timeouts, and that client sends the call.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.writeTimeout(50L, unit);
        clientBuilder.readTimeout(100L, unit);
        clientBuilder.connectTimeout(50L, unit);
        Call call = new OkHttpClient(clientBuilder).newCall(request);
        // The outer listener, not this object, receives the answer: onData with a "code" entry on
        // a 2xx reply, or onResult(-1) otherwise.
        call.enqueue(new ReportCodeCallback(handler, this.listener));
    }
}
