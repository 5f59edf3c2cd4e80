package app.remote2;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import obd.report.QuestionListResult;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One page of the user's learning feedback records: a GET of the list address with the params
 * (page, pagesize, cc) as its query, signed over signValues (page and page size) with the token.
 * The reply is read as a QuestionListResult; an unsuccessful reply gives an error.
 */
public final class FeedbackListRequest implements ObservableOnSubscribe<QuestionListResult> {
    public final DiagSoftRepository client;
    public final String url;
    public final String token;
    public final Map<String, String> params;
    public final List<String> signValues;

    public FeedbackListRequest(DiagSoftRepository client, String url, String token, Map<String, String> params, List<String> signValues) {
        this.client = client;
        this.url = url;
        this.token = token;
        this.params = params;
        this.signValues = signValues;
    }

    @Override
    public final void subscribe(ObservableEmitter<QuestionListResult> emitter) {
        try {
            String signedUrl = client.getListSignedUrl(url, token, "", params, signValues);
            Response response = client.client.newCall(new Request.Builder().url(signedUrl).get().build()).execute();
            String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            response.close();
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new IOException("feedback list: no reply"));
                return;
            }
            emitter.onNext(client.parseJson(body, QuestionListResult.class));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
