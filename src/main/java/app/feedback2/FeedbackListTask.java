/*
 * Fetches one page of feedback entries and emits it as an OpinionFeedbackList. subscribe signs the
 * page and pagesize pair and sends it as a GET query through FeedbackRequester with NONCE, SIGN
 * and ACCESS-TOKEN headers. It maps result.data.count and each element of result.data.list into
 * OpinionFeedbackDetail entries. As with the detail request, failures after the list object exists
 * emit that object, empty or partly filled, and only earlier failures go to onError.
 */
package app.feedback2;

import app.common.LoginHelper;

import app.feedback.model.OpinionFeedbackDetail;
import app.feedback.model.OpinionFeedbackList;

import com.renvenix.x431pro.activity.GDApplication;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util5.StringUtils;

import prefs.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestParams;

import okhttp3.Response;
import okhttp3.Request;

public final class FeedbackListTask implements ObservableOnSubscribe<OpinionFeedbackList> {

    public final FeedbackRequester requester;
    /**
     * page and pageSize are passed through as given; no parsing or range check happens here.
     */
    public final String page;
    public final String pageSize;

    public FeedbackListTask(FeedbackRequester requester, String page, String pageSize) {
        this.requester = requester;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final void subscribe(ObservableEmitter<OpinionFeedbackList> emitter){
        try{
            requester.trackEvent("bd_translation");
            RequestParams params = new RequestParams(null);
            params.put("page", page);
            // The query key is lowercase pagesize, matching the key used in the signed map below.
            params.put("pagesize", pageSize);

            // Mirrors the query for the SIGN header; LinkedHashMap keeps the insertion order page,
            // then pagesize.
            Map<String,String> parasMap = new LinkedHashMap<>();
            parasMap.put("page", page);
            parasMap.put("pagesize", pageSize);

            OpinionFeedbackList opinionFeedbackList = new OpinionFeedbackList();

            try{
                String nonce = String.valueOf(System.currentTimeMillis());
                String sign = requester.sign(LoginHelper.getAccessTokenOrToken(), parasMap);

                String url = "https://gts.service.example/v1/feedback/me";
                url = requester.buildUrl(url, params);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("ACCESS-TOKEN", PreferenceHelper.get(GDApplication.appContext).getString("access_token"))
                        .addHeader("NONCE", nonce)
                        .addHeader("SIGN", sign)
                        .build();
                // execute blocks the subscribing thread until the reply arrives.
                Response response = ((okhttp3.internal.connection.RealCall) requester.client.newCall(request)).execute();
                // A failed HTTP status closes the response at once; the second check below then
                // skips parsing, so the empty list object is emitted.
                if (!response.isSuccessful()) {
                    response.close();
                }
                if (response.isSuccessful()) {
                    String responseContent = response.body().string();
                    if(!StringUtils.isEmpty(responseContent)){
                        JSONObject jsonObject = new JSONObject(responseContent);
                        if(jsonObject.has("result")){

                            JSONObject result = jsonObject.getJSONObject("result");
                            // Parsing continues only when the body's own result.httpCode is 200,
                            // independent of the HTTP status.
                            if(result.has("httpCode") && result.getInt("httpCode") == 200){
                                if(result.has("data")){
                                    // Unlike the detail reply, data here is an object holding
                                    // count and list, not an array; any other shape makes
                                    // getJSONObject throw into the inner catch.
                                    JSONObject data = result.getJSONObject("data");
                                    if(data.has("count")){
                                        // count is taken as the server reports it, independent of
                                        // how many entries list holds; e.g. count 23 with a
                                        // 10-entry list yields count 23 and ten details.
                                        opinionFeedbackList.setCount(data.getInt("count"));
                                    }
                                    if(data.has("list")){
                                        JSONArray jsonArray = data.getJSONArray("list");
                                        // An empty list leaves the detail list unset on the result
                                        // rather than setting an empty one.
                                        if(jsonArray.length() > 0) {
                                            ArrayList<OpinionFeedbackDetail> opinionFeedbackDetailList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // A non-object element fails this cast and ends
                                                // parsing in the inner catch.
                                                JSONObject json = (JSONObject)jsonArray.get(i);
                                                // Each element gets its own detail object, filled
                                                // only for keys present; unlike the detail reply, id
                                                // is read here, while screenshot, contact and reply
                                                // fields are not.
                                                OpinionFeedbackDetail fd = new OpinionFeedbackDetail();
                                                if(json != null && json.has("id")){
                                                    fd.setId(json.getInt("id"));
                                                }
                                                if(json != null && json.has("user_id")){
                                                    fd.setUser_id(json.getString("user_id"));
                                                }
                                                if(json != null && json.has("type")){
                                                    fd.setType(json.getString("type"));
                                                }
                                                if(json != null && json.has("content")){
                                                    fd.setContent(json.getString("content"));
                                                }
                                                if(json != null && json.has("lang")){
                                                    fd.setLang(json.getString("lang"));
                                                }
                                                if(json != null && json.has("serial_number")){
                                                    fd.setSerial_number(json.getString("serial_number"));
                                                }
                                                if(json != null && json.has("replay_status")){
                                                    fd.setReplay_status(json.getInt("replay_status"));
                                                }
                                                if(json != null && json.has("create_time")){
                                                    fd.setCreate_time(json.getString("create_time"));
                                                }
                                                // An entry is added only after all its fields parse;
                                                // a bad value such as a non-numeric id aborts the
                                                // loop, and since the list is attached only after
                                                // the loop, the emitted object then has count but no
                                                // details.
                                                opinionFeedbackDetailList.add(fd);
                                            }
                                            opinionFeedbackList.setOpinionFeedbackDetailList(opinionFeedbackDetailList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Request and parse failures are emitted as a normal value carrying whatever was
                // set before the failure.
                emitter.onNext(opinionFeedbackList);
                return;
            }
            emitter.onNext(opinionFeedbackList);
        }catch (Exception e) {
            e.printStackTrace();
            // Only errors raised before the inner try, or by the final emitter call, arrive here.
            emitter.onError(e);
        }
    }
}
