package app.diagnose.ui2;

import app.address.SoftInfoResponse;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import j60.e_2;
import j60.f_2;

public final class VehicleInfoEmitter implements f_2<SoftInfoResponse> {
    public final AustriaEobdSoftwareDescriptionActivity activity;
    public final String serialNo;

    public VehicleInfoEmitter(AustriaEobdSoftwareDescriptionActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    /**
     * Runs the blocking soft-info fetch for this serial number, always with the fixed package id
     * "EOBDEVI", and emits that single response.
     */
    @Override
    public final void b(e_2<SoftInfoResponse> emitter) {
        SoftInfoResponse softInfoResponse = activity.descriptionPresenter.fetchSoftInfo(serialNo, "EOBDEVI");
        emitter.onNext(softInfoResponse);
    }
}
