package app.diagnose.ui2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reply of the product category request of DiagnoseFragment.queryProductCategory: the loading
 * dialog closes on the reply and, while the fragment still has a context, on an error.
 */
public final class CategoryObserver implements Observer<Object> {
    public final DiagnoseFragment fragment;

    public CategoryObserver(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object result) {
        fragment.categoryDialog.dismiss();
    }

    @Override
    public final void onError(Throwable e) {
        if (fragment.mContext != null) {
            fragment.categoryDialog.dismiss();
        }
    }

    @Override
    public final void onComplete() {
    }
}
