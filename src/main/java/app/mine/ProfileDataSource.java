/*
 * On subscription, emits one SoftPackageBaseResult fetched from the fragment's payService for its
 * serialNo. When payService is null it emits nothing, and in neither case does it call onComplete.
 */
package app.mine;

import app.data.model.SoftPackageBaseResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ProfileDataSource implements ObservableOnSubscribe<SoftPackageBaseResult> {
    public final PayTypeFragment fragment;

    public ProfileDataSource(PayTypeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter<SoftPackageBaseResult> emitter) {
        if (fragment.payService != null) {
            emitter.onNext(fragment.payService.getSoftPackageBaseInfo(fragment.serialNo));
        }
    }
}
