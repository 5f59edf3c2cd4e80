/*
 * Observable source that calls the activity presenter's getDiagSoftState with the stored serial
 * and the "OBFCM" type and emits the result as one item. It calls neither onComplete nor onError
 * itself.
 */
package app.diagnose.ui2;

import app.address.SoftInfoResponse;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

public final class SoftStateSource implements io.reactivex.ObservableOnSubscribe<SoftInfoResponse> {
    public final EuObfcmSoftwareDescriptionActivity activity;
    public final String serial;

    public SoftStateSource(EuObfcmSoftwareDescriptionActivity activity, String serial) {
        this.activity = activity;
        this.serial = serial;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<SoftInfoResponse> emitter) {
        emitter.onNext(this.activity.presenter.getDiagSoftState(this.serial, "OBFCM"));
    }
}
