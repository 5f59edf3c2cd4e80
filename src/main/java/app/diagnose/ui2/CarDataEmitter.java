/*
 * Wraps one blocking update-info query as an RxJava source. On subscribe it reads the fragment's
 * update service and current version, queries with the stored serial number, software id and extra
 * tag, and emits the single response.
 */
package app.diagnose.ui2;

import app.data.model.UpdateInfoResponse;
import http.RequestException;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CarDataEmitter implements ObservableOnSubscribe<UpdateInfoResponse> {

    public final SoftwareDetailFragment fragment;
    public final String serialNo, softId, extraTag;

    public CarDataEmitter(SoftwareDetailFragment fragment, String serialNo, String softId, String extraTag) {
        this.fragment = fragment;
        this.serialNo = serialNo;
        this.softId = softId;
        this.extraTag = extraTag;
    }

    @Override
    public final void subscribe(ObservableEmitter<UpdateInfoResponse> emitter) {
        try {
            // All three checks must pass or the query is skipped and the subscriber gets no signal
            // at all. The current version is read when subscribed, not when constructed.
            if (fragment.updateService != null && fragment.isAdded() && fragment.currentVersion != null) {
                try {
                    UpdateInfoResponse updateInfoResponse = fragment.updateService.queryUpdateInfo(
                            serialNo,
                            softId,
                            extraTag,
                            fragment.currentVersion);
                    emitter.onNext(updateInfoResponse);
                } catch (RequestException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
