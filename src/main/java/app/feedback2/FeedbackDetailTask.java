/*
 * Fetches one feedback entry by id and emits it as an OpinionFeedbackDetail when subscribed
 * through RxJava. subscribe logs an event on FeedbackRequester and builds a signed GET whose query
 * and SIGN input both carry the id. It runs that GET synchronously on the requester's OkHttp
 * client and copies fields from the first element of result.data into a new detail object.
 * Network, parsing and field errors after that object exists still emit it, empty or partly
 * filled; only failures before that point reach onError.
 */
package app.feedback2;

import app.common.LoginHelper;

import app.feedback.model.OpinionFeedbackDetail;

import com.renvenix.x431pro.activity.GDApplication;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util5.StringUtils;

import prefs.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestParams;

import okhttp3.Response;
import okhttp3.Request;

public final class FeedbackDetailTask implements ObservableOnSubscribe<OpinionFeedbackDetail> {

    public final FeedbackRequester requester;
    /**
     * Sent as the decimal string of the id, both in the query and in the signed map; e.g. 42
     * becomes "42".
     */
    public final int feedbackId;

    public FeedbackDetailTask(FeedbackRequester requester, int feedbackId) {
        this.requester = requester;
        this.feedbackId = feedbackId;
    }

    @Override
    public final void subscribe(ObservableEmitter<OpinionFeedbackDetail> emitter){
        try{
            requester.trackEvent("bd_translation");
            RequestParams params = new RequestParams(null);
            params.put("id", String.valueOf(feedbackId));

            // Mirrors the query parameters so the SIGN header is computed over the same id the URL
            // carries; keep the two in step when adding a parameter.
            Map<String,String> parasMap = new LinkedHashMap<>();
            parasMap.put("id", String.valueOf(feedbackId));

            OpinionFeedbackDetail feedbackDetail = new OpinionFeedbackDetail();

            try{
                // The NONCE header is the current time in milliseconds as a decimal string, so
                // each call sends a new value.
                String nonce = String.valueOf(System.currentTimeMillis());
                // The signing token comes from LoginHelper, while the ACCESS-TOKEN header below is
                // read separately from preferences under access_token.
                String sign = requester.sign(LoginHelper.getAccessTokenOrToken(), parasMap);

                String url = "https://gts.service.example/v1/feedback/detail";
                // FeedbackRequester.buildUrl copies params into a fresh RequestParams, runs
                // prepareParams on it and turns the result into the query string.
                url = requester.buildUrl(url, params);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("ACCESS-TOKEN", PreferenceHelper.get(GDApplication.appContext).getString("access_token"))
                        .addHeader("NONCE", nonce)
                        .addHeader("SIGN", sign)
                        .build();
                // execute blocks the subscribing thread until the reply arrives;
                // try-with-resources closes the response on every path out of this block,
                // exceptions included.
                try (Response response = ((okhttp3.internal.connection.RealCall) requester.client.newCall(request)).execute()) {
                if (response.isSuccessful()) {
                    String responseContent = response.body().string();
                    if(!StringUtils.isEmpty(responseContent)){
                        JSONObject jsonObject = new JSONObject(responseContent);
                        if(jsonObject.has("result")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // The body carries its own status: fields are read only when
                            // result.httpCode is 200, otherwise the empty detail object is emitted
                            // just as for a successful reply.
                            if(result.has("httpCode") && result.getInt("httpCode") == 200){
                                if(result.has("data")){
                                    JSONArray jsonArray = result.getJSONArray("data");
                                    if(jsonArray.length() > 0) {
                                        // Only the first array element is read; a non-object
                                        // element fails this cast and lands in the inner catch,
                                        // which emits the still-empty detail.
                                        JSONObject json = (JSONObject)jsonArray.get(0);
                                        // Each field is copied only when its key is present, so an
                                        // absent key leaves that field untouched on the new
                                        // object.
                                        if(json != null && json.has("user_id")){
                                            feedbackDetail.setUser_id(json.getString("user_id"));
                                        }
                                        if(json != null && json.has("type")){
                                            feedbackDetail.setType(json.getString("type"));
                                        }
                                        if(json != null && json.has("content")){
                                            feedbackDetail.setContent(json.getString("content"));
                                        }
                                        if(json != null && json.has("content_screenshot")){
                                            feedbackDetail.setContent_screenshot(json.getString("content_screenshot"));
                                        }
                                        if(json != null && json.has("lang")){
                                            feedbackDetail.setLang(json.getString("lang"));
                                        }
                                        if(json != null && json.has("serial_number")){
                                            feedbackDetail.setSerial_number(json.getString("serial_number"));
                                        }
                                        if(json != null && json.has("contact_info")){
                                            feedbackDetail.setContact_info(json.getString("contact_info"));
                                        }
                                        if(json != null && json.has("reply_text")){
                                            feedbackDetail.setReply_text(json.getString("reply_text"));
                                        }
                                        if(json != null && json.has("replay_status")){
                                            // getInt throws on a non-numeric value; e.g. a
                                            // replay_status of "abc" stops parsing here, the
                                            // fields already set through reply_text stay, and the
                                            // inner catch emits that partial object.
                                            feedbackDetail.setReplay_status(json.getInt("replay_status"));
                                        }
                                        if(json != null && json.has("replay_time")){
                                            feedbackDetail.setReplay_time(json.getString("replay_time"));
                                        }
                                        if(json != null && json.has("create_time")){
                                            feedbackDetail.setCreate_time(json.getString("create_time"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                }
            }catch (Exception e){
                e.printStackTrace();
                // IO and JSON failures inside the request reach subscribers as a normal value, so
                // they see an object with empty fields instead of onError.
                emitter.onNext(feedbackDetail);
                return;
            }
            // Reached after any reply that did not throw, whatever its HTTP status or body status.
            emitter.onNext(feedbackDetail);
        }catch (Exception e) {
            e.printStackTrace();
            // Only errors raised before the inner try, or thrown by the emitter call at the end,
            // arrive here.
            emitter.onError(e);
        }
    }
}
