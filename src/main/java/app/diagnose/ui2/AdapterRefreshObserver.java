/*
 * Rx observer that reacts to a finished background load in its owning fragment: it closes the
 * loading dialog and refreshes the grid and pager from the fragment's car list. The emitted value
 * itself is never read.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;
import app.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class AdapterRefreshObserver implements Observer {

    public final CarIconFragment2 owner;

    public AdapterRefreshObserver(CarIconFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Closing the dialog here too keeps it from staying open when the load fails.
        LoadingDialog.dismissCurrent(owner.mContext);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object value) {
        CarIconFragment2 fragment = owner;
        LoadingDialog.dismissCurrent(fragment.mContext);
        CarIconFragment2 current = owner;
        current.gridAdapter.refreshItems(current.carList, GDApplication.appTypeface);
        current = owner;
        current.pagerAdapter.notifyDataSetChanged();
        // Setting the adapter again after notifying makes the pager rebuild its pages from the
        // refreshed data.
        owner.pager.setAdapter(current.pagerAdapter);
    }
}
