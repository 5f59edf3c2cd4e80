package app.cert;

import app.address.PriceInfoResponse;

public final class SoftInfoSource implements j60.f_2<PriceInfoResponse> {
    public final SoftPackageOrder order;
    public final String softPackageId;
    public final String serialNo;

    public SoftInfoSource(SoftPackageOrder softPackageOrder, String str, String str2) {
        this.order = softPackageOrder;
        this.serialNo = str;
        this.softPackageId = str2;
    }

    @Override
    public void b(j60.e_2<PriceInfoResponse> emitter) {
        emitter.onNext(this.order.localDataStore.getPriceInfo(this.serialNo, this.softPackageId));
    }
}
