package app.remote2;

import android.text.TextUtils;

import java.io.IOException;

import app.net2.BaseResponse2;
import http.RequestParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import prefs.PreferenceHelper;

/**
 * Sends a learning feedback: the chosen car brand and model, the text, the ids of the uploaded
 * pictures (";" separated) and the project index, posted to the feedback module's submit action.
 * The reply is read as a BaseResponse2 (10000 when accepted).
 */
public final class SubmitFeedbackRequest implements ObservableOnSubscribe<BaseResponse2> {
    public final DiagSoftRepository client;
    public final String brandId;
    public final String modelId;
    public final String content;
    public final String picIds;
    public final String project;

    public SubmitFeedbackRequest(DiagSoftRepository client, String brandId, String modelId, String content, String picIds, String project) {
        this.client = client;
        this.brandId = brandId;
        this.modelId = modelId;
        this.content = content;
        this.picIds = picIds;
        this.project = project;
    }

    @Override
    public final void subscribe(ObservableEmitter<BaseResponse2> emitter) {
        try {
            RequestParams params = new RequestParams(null);
            params.put("cc", PreferenceHelper.getInstance(client.context).getString("user_id"));
            params.put("car_brand", brandId);
            params.put("car_model", modelId);
            params.put("content", content);
            params.put("img_ids", picIds);
            params.put("project", project);
            String url = client.signUrl(client.getFeedbackUrl("submit_learn_feedback", "submitFeedback"), params);
            String body = client.httpClient.post(url, params);
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new IOException("submit feedback: no reply"));
                return;
            }
            emitter.onNext(client.parseJson(body, BaseResponse2.class));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
