/*
 * Fills the fragment's car series list from a query result. Each result first closes the current
 * loading dialog, then either reveals the title, list and search box with a new adapter, or shows
 * the result message as a toast.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.Toast;

import app.data.model.CarSeriesResult;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CarSeriesObserver implements Observer<CarSeriesResult> {
    public final WantFeedbackFragment fragment;

    public CarSeriesObserver(WantFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(CarSeriesResult result) {
        LoadingDialog.dismissCurrent(fragment.mContext);
        // Only code 10000 counts as success; any other code shows the message and leaves the list
        // views as they were.
        if (result != null && result.getCode() == 10000) {
            fragment.carBrandTitle.setVisibility(View.VISIBLE);
            fragment.brandlistView.setVisibility(View.VISIBLE);
            fragment.searchCarCedt.setVisibility(View.VISIBLE);
            fragment.carSeriesAdapter = fragment.new CarSeriesAdapter(fragment.mContext, result.getCarSeriesList());
            fragment.brandlistView.setAdapter(fragment.carSeriesAdapter);
        } else {
            Toast.makeText(fragment.mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Errors only close the loading dialog; no message is shown.
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onComplete() {
    }
}
