/*
 * Posts a consultation rating (evaluation type, score, optional coordinates) for a serial number
 * as a form to a signed URL, then passes the parsed BaseResponse2 to the Observable subscriber.
 * The endpoint comes from client.getUrlByKey with a fixed fallback, and the rater's id comes from
 * the stored UserInfo. Each field goes into two places: a FormBody that is sent as the body, and a
 * RequestParams that is used only to sign the URL. The two must stay in step.
 */
package app.remote2;

import android.text.TextUtils;

import remote.UserInfo;

import app.net2.BaseResponse2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import http.RequestParams;

import prefs.PreferenceHelper;

import app.util5.StringUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public final class ConsultAppraiseTask implements ObservableOnSubscribe<BaseResponse2> {

    public final DiagSoftRepository client;
    public final String sUserId;
    public final String serialNumber;
    public final String evaluateType;
    public final String longitude;
    public final String latitude;
    public final String score;

    public ConsultAppraiseTask(DiagSoftRepository client, String sUserId, String serialNumber, String evaluateType, String longitude, String latitude, String score) {
        this.client = client;
        this.sUserId = sUserId;
        this.serialNumber = serialNumber;
        this.evaluateType = evaluateType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.score = score;
    }

    @Override
    public final void subscribe(ObservableEmitter<BaseResponse2> emitter) {
        try {

            // An empty lookup result, null or "", falls back to the fixed endpoint. An exception
            // from the lookup goes to the outer catch and then to onError.
            String äUrl = client.getUrlByKey("consultAppraise");
            if (TextUtils.isEmpty(äUrl)) {
                äUrl = "http://ait.service.example/SmartLink/Im/consultAppraise";
            }
            UserInfo userInfo = PreferenceHelper.getInstance(client.context).getObject(UserInfo.class);

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("s_user_id", sUserId);
            formBuilder.add("c_user_id", userInfo.getUser_id());
            formBuilder.add("serial_number", serialNumber);
            formBuilder.add("evaluate_type", evaluateType);
            // Coordinates travel as a pair keyed only on longitude. Latitude is added whenever
            // longitude is non-empty, even if latitude itself is empty.
            if (!StringUtils.isEmpty(longitude)) {
                formBuilder.add("longitude", longitude);
                formBuilder.add("latitude", latitude);
            }
            formBuilder.add("score", score);

            // Must mirror the form fields above, because signUrl sees these values while the
            // server receives the form.
            RequestParams kv = new RequestParams(null);
            kv.put("s_user_id", sUserId);
            kv.put("c_user_id", userInfo.getUser_id());
            kv.put("serial_number", serialNumber);
            kv.put("evaluate_type", evaluateType);
            if (!StringUtils.isEmpty(longitude)) {
                kv.put("longitude", longitude);
                kv.put("latitude", latitude);
            }
            kv.put("score", score);

            BaseResponse2 resp = null;
            try {
                // The empty-serial check runs after both parameter sets are built. When it fails,
                // nothing is sent.
                if (StringUtils.isEmpty(serialNumber)) {
                    emitter.onNext(null);
                    return;
                }
                FormBody body = formBuilder.build();

                Request.Builder reqBuilder = new Request.Builder();
                reqBuilder.url(client.signUrl(äUrl, kv));
                reqBuilder.post(body);
                Request request = reqBuilder.build();
                // OkHttp's execute() blocks, so subscribe has to run on a background scheduler.
                Response response2 = client.httpClient.newCall(request).execute();

                // A non-2xx status or an empty body leaves resp null.
                if (response2.isSuccessful()) {
                    String body2 = response2.body().string();
                    if (!StringUtils.isEmpty(body2)) {
                        resp = client.parseJson(body2, BaseResponse2.class);
                    }
                }
                response2.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            emitter.onNext(resp);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
