/*
 * Observer that stores its Disposable on the Loader's fragment and closes LoadingDialog3 when a
 * value or an error arrives. Each non-null X431PadSoftListResult is handed to
 * UpgradeFragment.updateSoftVersionViews to refresh that fragment's version views.
 */
package com.renvenix.x431pro.activity.upgrade;

import app.data.model.X431PadSoftListResult;
import app.dialog.LoadingDialog3;
import com.renvenix.x431pro.activity.BaseFragment;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UpgradeDataObserverB implements Observer {
    public final UpgradeFragment.Loader outer;

    public UpgradeDataObserverB(UpgradeFragment.Loader loader) {
        this.outer = loader;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.outer.fragment.disposable = disposable;
    }

    @Override
    public final void onNext(Object result) {
        X431PadSoftListResult x431PadSoftListResult = (X431PadSoftListResult) result;
        LoadingDialog3.dismissLoading(this.outer.fragment.mContext);
        // The dialog is closed first, so a null result still ends the loading state without
        // updating any views.
        if (x431PadSoftListResult != null) {
            UpgradeFragment.updateSoftVersionViews(this.outer.fragment, x431PadSoftListResult);
        }
    }

    @Override
    public final void onError(Throwable error) {
        BaseFragment baseFragment = this.outer.fragment;
        boolean unused = UpgradeFragment.isDebugMode;
        // The error itself is dropped; only the dialog is closed.
        LoadingDialog3.dismissLoading(baseFragment.mContext);
    }

    @Override
    public final void onComplete() {
    }
}
