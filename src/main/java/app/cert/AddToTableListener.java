package app.cert;

import java.util.List;

import app.address.OrderInfo2;
import app.data.model.SoftInfo;

/** Creates the store order of the station software for the launcher's connector. */
public final class AddToTableListener implements io.reactivex.ObservableOnSubscribe<OrderInfo2> {
    public final MStationLauncher host;
    public final List<SoftInfo> items;

    public AddToTableListener(MStationLauncher host, List<SoftInfo> items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<OrderInfo2> emitter) {
        emitter.onNext(host.apiClient.createSoftOrder(host.serialNo, items));
    }
}
