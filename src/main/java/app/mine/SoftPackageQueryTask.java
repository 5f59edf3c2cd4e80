/*
 * Creates an order for one software package when the observable is subscribed. It calls the
 * fragment's payService.createPackageOrder with the package id as text and the fragment's
 * serialNo, and emits the returned OrderInfo2 as the only item.
 */
package app.mine;

import app.address.OrderInfo2;
import app.data.model.SoftPackage;

public final class SoftPackageQueryTask implements io.reactivex.ObservableOnSubscribe<OrderInfo2> {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final PayTypeFragment fragment;
    public final SoftPackage packageInfo;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public SoftPackageQueryTask(PayTypeFragment fragment, SoftPackage packageInfo) {
        this.fragment = fragment;
        this.packageInfo = packageInfo;
    }
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<OrderInfo2> emitter) {
        // The call runs synchronously on the subscribing thread, and serialNo is read at that
        // moment, so it must be set before subscribing. onComplete is not called.
        emitter.onNext(
                fragment.payService.createPackageOrder(
                        String.valueOf(packageInfo.getSoftPackageId()), fragment.serialNo));
    }
}
