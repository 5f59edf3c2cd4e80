package remote;

import android.text.TextUtils;

import java.util.Map;

import app.data.model.CarTypeResult;
import app.remote2.DiagSoftRepository;
import http.RequestParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The car models (types) of one car series: the params (auto_id, lan_id_or_name) are posted as a
 * form to the car database address and the reply is read as a CarTypeResult. An empty reply gives
 * an error.
 */
public final class SeriesRequestSource implements ObservableOnSubscribe<CarTypeResult> {
    public final DiagSoftRepository repository;
    public final String url;
    public final Map<String, String> params;

    public SeriesRequestSource(DiagSoftRepository repository, String url, Map<String, String> params) {
        this.repository = repository;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void subscribe(ObservableEmitter<CarTypeResult> emitter) {
        try {
            String body = repository.httpClient.post(url, new RequestParams(params));
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new java.io.IOException("empty reply"));
                return;
            }
            emitter.onNext(repository.parseJson(body, CarTypeResult.class));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
