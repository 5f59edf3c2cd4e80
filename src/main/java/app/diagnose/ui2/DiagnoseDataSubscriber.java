package app.diagnose.ui2;

import app.data.model.SoftMaxVersionResponse;
import app.common.NetworkUtils;
import j60.e_2;
import j60.f_2;
import request.RequestException;

/**
 * Emits at most one SoftMaxVersionResponse for serialNumber. Nothing is emitted when carInfo is
 * null or the request throws, and only onNext is called here.
 */
public final class DiagnoseDataSubscriber implements f_2<SoftMaxVersionResponse> {
    public final CarSoftDialog owner;
    public final String serialNumber;

    public DiagnoseDataSubscriber(CarSoftDialog owner, String serialNumber) {
        this.owner = owner;
        this.serialNumber = serialNumber;
    }

    @Override
    public final void b(e_2<SoftMaxVersionResponse> subscriber) {
        if (owner.carInfo != null) {
            // The first two header values are passed as the request's extra arguments.
            String[] hashFields = NetworkUtils.getHeaders();
            try {
                subscriber.onNext(
                        owner.softService.fetchSoftMaxVersion(serialNumber,
                                owner.carInfo, hashFields[0], hashFields[1]));
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }
}
