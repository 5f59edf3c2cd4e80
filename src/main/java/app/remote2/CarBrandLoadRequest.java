package app.remote2;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.common.LoginHelper;
import app.data.model.CarSeriesResult;
import http.RequestParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The car brands (series) offered by the learning feedback form: the form values are posted to
 * the brand list address, signed over signValues with the user's token, and the reply is read as a
 * CarSeriesResult. An empty reply gives an error.
 */
public final class CarBrandLoadRequest implements ObservableOnSubscribe<CarSeriesResult> {
    public final DiagSoftRepository repository;
    public final String url;
    public final Map<String, String> params;
    public final List<String> signValues;
    public final RequestParams form;

    public CarBrandLoadRequest(DiagSoftRepository repository, String url, Map<String, String> params, List<String> signValues, RequestParams form) {
        this.repository = repository;
        this.url = url;
        this.params = params;
        this.signValues = signValues;
        this.form = form;
    }

    @Override
    public final void subscribe(ObservableEmitter<CarSeriesResult> emitter) {
        try {
            String signedUrl = repository.getListSignedUrl(url, LoginHelper.getToken(), "", params, signValues);
            String body = repository.httpClient.post(signedUrl, form);
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new java.io.IOException("empty reply"));
                return;
            }
            emitter.onNext(repository.parseJson(body, CarSeriesResult.class));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
