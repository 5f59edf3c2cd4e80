/*
 * Observable source that asks the owning fragment's data source service for the maximum software
 * version of one serial number, using the fragment's car info, and emits the response.
 */
package app.diagnose.ui2;

import app.data.model.SoftMaxVersionResponse;
import app.util5.NetworkUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import http.RequestException;

public final class DiagnoseDataSubscriber implements ObservableOnSubscribe<SoftMaxVersionResponse> {
    public final SoftwareDetailFragment owner;
    public final String serialNumber;

    public DiagnoseDataSubscriber(SoftwareDetailFragment owner, String serialNumber) {
        this.owner = owner;
        this.serialNumber = serialNumber;
    }

    @Override
    public final void subscribe(ObservableEmitter<SoftMaxVersionResponse> subscriber) {
        // Without car info, nothing is requested or emitted.
        if (owner.carInfo != null) {
            String[] hashFields = NetworkUtils.getHeaders();
            // The first two header values are passed as hash fields. A RequestException is only
            // printed, so the emitter then receives no value.
            try {
                subscriber.onNext(
                        owner.dataSourceService.getSoftMaxVersion(serialNumber,
                                owner.carInfo, hashFields[0], hashFields[1]));
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }
}
