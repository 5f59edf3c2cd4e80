/*
 * Emits the result of creating an order for the shared order's serial number and the given item
 * list; SoftStateObserver runs it on an IO thread. It emits one value and does not signal
 * completion, and an exception from createSoftOrder reaches the observer's onError.
 */
package app.cert;

import app.address.OrderInfo2;

import java.util.List;

public final class OrderSource implements io.reactivex.ObservableOnSubscribe<OrderInfo2> {
    public final SoftPackageOrder order;
    public final List items;

    public OrderSource(SoftPackageOrder softPackageOrder, List list) {
        this.order = softPackageOrder;
        this.items = list;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<OrderInfo2> emitter) {
        SoftPackageOrder softPackageOrder = this.order;
        emitter.onNext(softPackageOrder.localDataStore.createSoftOrder(softPackageOrder.serialNo, this.items));
    }
}
