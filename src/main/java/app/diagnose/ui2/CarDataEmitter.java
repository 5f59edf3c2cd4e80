package app.diagnose.ui2;

import app.data.model.UpdateInfoResponse;
import app.net.RequestException;
import j60.e_2;
import j60.f_2;

public final class CarDataEmitter implements f_2<UpdateInfoResponse> {

    public final SoftwareDetailFragment fragment;
    public final String serialNo, softId, extraTag;

    public CarDataEmitter(SoftwareDetailFragment fragment, String serialNo, String softId, String extraTag) {
        this.fragment = fragment;
        this.serialNo = serialNo;
        this.softId = softId;
        this.extraTag = extraTag;
    }

    @Override
    public final void b(e_2<UpdateInfoResponse> emitter) {
        try {
            // The query runs only while the service exists, the fragment is added and a current
            // version is known; otherwise nothing is emitted.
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
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
