package app.remote2;

import android.text.TextUtils;

import java.io.IOException;

import app.net2.BaseResponse2;
import http.RequestParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import prefs.PreferenceHelper;

/**
 * Deletes learning feedback records of the user: their ids, comma separated, are posted to the
 * feedback module's delete action; the reply is read as a BaseResponse2 (10000 when deleted).
 */
public final class DeleteHistoryRequest implements ObservableOnSubscribe<BaseResponse2> {
    public final DiagSoftRepository client;
    public final String ids;

    public DeleteHistoryRequest(DiagSoftRepository client, String ids) {
        this.client = client;
        this.ids = ids;
    }

    @Override
    public final void subscribe(ObservableEmitter<BaseResponse2> emitter) {
        try {
            RequestParams params = new RequestParams(null);
            params.put("cc", PreferenceHelper.getInstance(client.context).getString("user_id"));
            params.put("f_ids", ids);
            String url = client.signUrl(client.getFeedbackUrl("delete_learn_feedback", "deleteFeedback"), params);
            String body = client.httpClient.post(url, params);
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new IOException("delete feedback: no reply"));
                return;
            }
            emitter.onNext(client.parseJson(body, BaseResponse2.class));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
