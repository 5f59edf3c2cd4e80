/*
 * Emits the price info for one serial number and software package from the shared order's local
 * data store. Its constructor takes the serial number before the package id, the reverse of
 * SoftStateObserver's constructor.
 */
package app.cert;

import app.address.PriceInfoResponse;

public final class SoftInfoSource implements io.reactivex.ObservableOnSubscribe<PriceInfoResponse> {
    public final SoftPackageOrder order;
    public final String softPackageId;
    public final String serialNo;

    public SoftInfoSource(SoftPackageOrder softPackageOrder, String str, String str2) {
        this.order = softPackageOrder;
        this.serialNo = str;
        this.softPackageId = str2;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<PriceInfoResponse> emitter) {
        emitter.onNext(this.order.localDataStore.getSoftPrice(this.serialNo, this.softPackageId));
    }
}
