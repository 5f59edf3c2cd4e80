package app.remote2;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import app.common.LoginHelper;
import app.net2.BaseResponse2;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Whether the ADAS feedback area of the learning page has news: a GET of the learning service's
 * LearningMachine/Feedback/getAdasFeedbackCount with params as its query, signed over signParams
 * with the user's token. The reply is read as a BaseResponse2 (10000 when there is news).
 */
public final class LearnAdasCountSource implements ObservableOnSubscribe<BaseResponse2> {
    public final DiagSoftRepository client;
    public final String baseUrl;
    public final Map<String, String> params;
    public final Map<String, String> signParams;

    public LearnAdasCountSource(DiagSoftRepository client, String baseUrl, Map<String, String> params, Map<String, String> signParams) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.params = params;
        this.signParams = signParams;
    }

    @Override
    public final void subscribe(ObservableEmitter<BaseResponse2> emitter) {
        try {
            String url = client.getMapSignedUrl(baseUrl, LoginHelper.getToken(), "LearningMachine/Feedback/getAdasFeedbackCount", params, signParams);
            Response response = client.client.newCall(new Request.Builder().url(url).get().build()).execute();
            String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            response.close();
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new IOException("adas feedback count: no reply"));
                return;
            }
            emitter.onNext(client.parseJson(body, BaseResponse2.class));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
