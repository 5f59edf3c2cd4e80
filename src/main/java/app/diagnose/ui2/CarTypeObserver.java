/*
 * Switches the fragment from its car series list to a car type list once a type query returns.
 * Every result and every error first closes the current loading dialog.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.Toast;

import app.data.model.CarTypeResult;
import com.renvenix.x431.R;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CarTypeObserver implements Observer<CarTypeResult> {
    public final WantFeedbackFragment fragment;

    public CarTypeObserver(WantFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(CarTypeResult result) {
        LoadingDialog.dismissCurrent(fragment.mContext);
        // Success here is code 0, unlike the series observer's 10000; other codes toast the result
        // message.
        if (result != null && result.getCode() == 0) {
            // An empty type list falls back to the default title.
            // Otherwise the series list gives way to the car type list.
            if (result.getCarTypeList().size() == 0) {
                fragment.carBrandTitle.setText(R.string.select_carbrand);
            } else {
                fragment.brandlistView.setVisibility(View.GONE);
                fragment.searchCarCedt.setVisibility(View.GONE);
                // Each non-empty result builds a new adapter over the returned list that replaces
                // any earlier one, so repeated results do not append.
                fragment.carModelAdapter = fragment.new CarModelAdapter(fragment.mContext, result.getCarTypeList());
                fragment.modellistView.setAdapter(fragment.carModelAdapter);
                fragment.modellistView.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(fragment.mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Errors close the dialog and leave all list views untouched.
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onComplete() {
    }
}
