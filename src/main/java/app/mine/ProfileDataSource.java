package app.mine;

import app.data.model.SoftPackageBaseResult;
import j60.e_2;
import j60.f_2;

public final class ProfileDataSource implements f_2<SoftPackageBaseResult> {
    public final PayTypeFragment fragment;

    public ProfileDataSource(PayTypeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void b(e_2<SoftPackageBaseResult> emitter) {
        // With no payService nothing is emitted and the emitter is never completed, so subscribers
        // receive no value.
        if (fragment.payService != null) {
            emitter.onNext(fragment.payService.getSoftPackageBaseInfo(fragment.serialNo));
        }
    }
}
