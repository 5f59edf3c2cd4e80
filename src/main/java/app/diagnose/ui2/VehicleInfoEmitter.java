/*
 * Runs one software-state query for a serial number against the fixed EOBDEVI package through the
 * activity's presenter. It emits the response as a single item and never completes.
 */
package app.diagnose.ui2;

import app.address.SoftInfoResponse;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class VehicleInfoEmitter implements ObservableOnSubscribe<SoftInfoResponse> {
    public final AustriaEobdSoftwareDescriptionActivity activity;
    public final String serialNo;

    public VehicleInfoEmitter(AustriaEobdSoftwareDescriptionActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public final void subscribe(ObservableEmitter<SoftInfoResponse> emitter) {
        // There is no try block here; when used with Observable.create, an exception thrown by
        // this call reaches the subscriber's onError.
        SoftInfoResponse softInfoResponse = activity.descriptionPresenter.getDiagSoftState(serialNo, "EOBDEVI");
        emitter.onNext(softInfoResponse);
    }
}
