package app.dialog;

import app.address.OrderInfo2;
import app.data.model.SoftPackage;
import http.RequestException;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Places the order that claims the chosen free region software package for the car connector of
 * a CarSystemChooseDialog; emits the order answer (code 0 when the region is granted).
 */
public final class DiagnoseFragment implements ObservableOnSubscribe<OrderInfo2> {
    public final CarSystemChooseDialog host;
    public final SoftPackage softPackage;

    public DiagnoseFragment(CarSystemChooseDialog host, SoftPackage softPackage) {
        this.host = host;
        this.softPackage = softPackage;
    }

    @Override
    public void subscribe(ObservableEmitter<OrderInfo2> emitter) {
        OrderInfo2 order = host.helper.createPackageOrder(String.valueOf(softPackage.getSoftPackageId()), host.carSerialNo);
        if (order == null) {
            emitter.onError(new RequestException("createDiagSoftOrder: no answer"));
        } else {
            emitter.onNext(order);
            emitter.onComplete();
        }
    }
}
