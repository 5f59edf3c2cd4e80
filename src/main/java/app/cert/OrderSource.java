package app.cert;

import app.address.OrderInfo2;

import java.util.List;

public final class OrderSource implements j60.f_2<OrderInfo2> {
    public final SoftPackageOrder order;
    public final List items;

    public OrderSource(SoftPackageOrder softPackageOrder, List list) {
        this.order = softPackageOrder;
        this.items = list;
    }

    @Override
    public void b(j60.e_2<OrderInfo2> emitter) {
        SoftPackageOrder softPackageOrder = this.order;
        emitter.onNext(softPackageOrder.localDataStore.createOrder(softPackageOrder.serialNo, this.items));
    }
}
