/*
 * Closes the owning DiagnoseFragment's category dialog when a soft-check result arrives, then
 * shows or hides its tabs container according to the product category in that result. Errors only
 * close the dialog.
 */
package app.diagnose.ui2;

import android.util.SparseArray;
import android.view.View;

import java.util.List;

import app.cardata.CarIcon;
import app.data.model.SoftCheckInfo;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 根据诊断类型管理标签容器可见性的观察者
 */
public final class CategoryVisibilityObserver implements Observer {

    public final DiagnoseFragment fragment;

    public CategoryVisibilityObserver(final DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
    }

    @Override
    public final void onNext(final Object o) {
        // The cast is unchecked, so any emission that is not a SoftCheckInfo throws
        // ClassCastException here.
        final SoftCheckInfo softCheckInfo = (SoftCheckInfo) o;
        if (fragment.categoryDialog != null) {
            // The dialog is dismissed before the result is examined, so it closes for a failure
            // code or a null result as well.
            fragment.categoryDialog.dismiss();
        }
        if (softCheckInfo != null && softCheckInfo.getCode() == 0) {
            // Category 1 or 2 hides the tabs; any other value, for example 0 or 3, shows them.
            if (softCheckInfo.getPdt_category() == 1 || softCheckInfo.getPdt_category() == 2) {
                // Without a tabs container the result is dropped silently.
                if (fragment.tabsContainer == null) {
                    return;
                }
                fragment.tabsContainer.setVisibility(View.GONE);
            } else {
                if (fragment.tabsContainer == null) {
                    return;
                }
                fragment.tabsContainer.setVisibility(View.VISIBLE);
            }
        } else if (softCheckInfo != null) {
            // A non-zero code leaves the tabs as they were.
            softCheckInfo.getMessage();
        }
    }

    @Override
    public final void onError(final Throwable throwable) {
        final SparseArray<List<CarIcon>> carIconCache = DiagnoseFragment.cachedCarData;
        // On error, dismissal needs both a context and an open dialog.
        if (fragment.mContext != null && fragment.categoryDialog != null) {
            fragment.categoryDialog.dismiss();
        }
    }

    @Override
    public final void onComplete() {
    }
}
