/*
 * Posts a translation correction to the correction service and turns its JSON reply into a
 * BaseResponse2 when subscribed. It takes the user id from preferences, serial number and software
 * fields from the dialog's saveListener, and the optional comma-joined image string passed in. It
 * builds a form body plus a parallel params map, then executes the request synchronously. Each
 * outcome that reaches the end, failures included, is emitted as one onNext whose code is -1 on
 * failure.
 */
package app.log2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import app.common.LoginHelper;
import app.net2.BaseResponse2;
import app.reset.AppUtils;
import app.common.toast.SignUtils;

import db.config.ConfigDbManager;

import obd.report.CarSoftInfo;

import prefs.PreferenceHelper;

import core.DeviceSession;
import core.JsonParser;

import logging.Logger2;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestParams;

/**
 * 上传任务
 *
 */
public final class CorrectionUploadTask implements io.reactivex.ObservableOnSubscribe<BaseResponse2> {

    public final TranslationCorrectDialog dialog;
    public final String channelJson;
    /**
     * Comma-joined strings from the image upload; an empty builder means no compare_img field is
     * sent.
     */
    public final StringBuilder compareImages;

    public CorrectionUploadTask(TranslationCorrectDialog dialog, String channelJson, StringBuilder compareImages) {
        this.dialog = dialog;
        this.channelJson = channelJson;
        this.compareImages = compareImages;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<BaseResponse2> emitter) throws Exception {
        BaseResponse2 response2 = new BaseResponse2();
        Context context = dialog.context;
        // These calls are made only for their side effects on this thread; their return values are
        // discarded.
        HttpInitializer.init(context);
        HttpClient2.init(context);
        JsonParser.getInstance();
        DeviceSession.getInstance();
        ConfigDbManager.getInstance(context);
        String compareImage = compareImages.toString();
        CarSoftInfo info = dialog.saveListener;
        String userId = PreferenceHelper.getInstance(context)
                .getString("user_id");
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("user_id", userId);
        formBody.add("lang", DiagnoseConstants.DIAGNOSE_LANGUAGE.toLowerCase());
        formBody.add("original_text", app.util5.AppUtils.base64Encode(channelJson));
        formBody.add("serial_number", info.getSerialNum());
        formBody.add("software_id", info.getSoftPackageid());
        formBody.add("software_version", info.getSoftVersion());
        if (!TextUtils.isEmpty(compareImage)) {
            formBody.add("compare_img", compareImage);
        }
        // params carries the same keys and values as formBody; only formBody is posted, while
        // params is logged and signed, so a field added to one belongs in the other.
        RequestParams params = abbi.io.abbisdk.l0_2.requestParamsOf(null, "user_id", userId);
        params.put("lang", DiagnoseConstants.DIAGNOSE_LANGUAGE.toLowerCase());
        params.put("original_text", app.util5.AppUtils.base64Encode(channelJson));
        params.put("serial_number", info.getSerialNum());
        params.put("software_id", info.getSoftPackageid());
        params.put("software_version", info.getSoftVersion());
        if (!TextUtils.isEmpty(compareImage)) {
            params.put("compare_img", compareImage);
        }

        Logger2.debug("dev", abbi.io.abbisdk.b0_2.builderOf("addCorrection-params=").append(params.toString())
                .toString());
        // Exceptions thrown above this try, for example while reading info, escape subscribe, and
        // Observable.create routes them to the subscriber's onError instead of onNext.
        try {
            okhttp3.FormBody body = formBody.build();
            // The nonce is the current time in milliseconds, sent as a header next to the
            // signature.
            String nonce = String.valueOf(System.currentTimeMillis());
            // The signature covers params.paramMap together with the token.
            String paramString = SignUtils.signParams(LoginHelper.getAccessTokenOrToken(), params.paramMap);

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url("https://api.correction.example/v1/correction/add");
            requestBuilder.post(body);
            requestBuilder.addHeader("ACCESS-TOKEN", LoginHelper.getAccessToken());
            requestBuilder.addHeader("NONCE", nonce);
            requestBuilder.addHeader("SIGN", paramString);
            okhttp3.Request request = requestBuilder.build();
            // execute() blocks until the reply arrives, which is why WifiUploadCallback subscribes
            // this task on the io scheduler.
            okhttp3.Response response = ((okhttp3.internal.connection.RealCall) HttpInitializer.init(context).newCall(request)).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger2.debug("dev", "addCorrection-result=" + result);
                if (TextUtils.isEmpty(result)) {
                    response2.setCode(-1);
                } else {
                    // Example: {"result":{"errorCode":1,"message":"ok"}} gives code 1 and message
                    // ok; a reply without result or without errorCode gives -1. An errorCode
                    // without message makes getString throw, and the catch sets -1.
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    if (json.has("result")) {
                        org.json.JSONObject resultJson = json.getJSONObject("result");
                        if (resultJson.has("errorCode")) {
                            response2.setCode(resultJson.getInt("errorCode"));
                            response2.setMessage(resultJson.getString("message"));
                        } else {
                            response2.setCode(-1);
                        }
                    } else {
                        response2.setCode(-1);
                    }
                }
            } else {
                // A non-2xx reply is closed without reading its body and counted as failure.
                response.close();
                response2.setCode(-1);
            }
        } catch (Exception e) {
            Logger2.debug("dev", abbi.io.abbisdk.e0_2.appendMessageToString(e, abbi.io.abbisdk.b0_2.builderOf("addCorrection-Exception=")));
            e.printStackTrace();
            response2.setCode(-1);
        }
        // Every path that reaches this line emits its result, so the subscriber gets one item per
        // upload.
        emitter.onNext(response2);
    }
}
