package app.mine;

import app.address.OrderInfo2;
import app.data.model.SoftPackage;

/**
 * Emits one order created for the package and the fragment's serial number. The package id is sent
 * as a string.
 */
public final class SoftPackageQueryTask implements j60.f_2<OrderInfo2> {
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
    public void b(j60.e_2<OrderInfo2> emitter) {
        // Only onNext is called here. No completion is signalled from this method.
        emitter.onNext(
                fragment.payService.createPackageOrder(
                        String.valueOf(packageInfo.getSoftPackageId()), fragment.serialNo));
    }
}
