package app.diagnose.ui2;

import android.view.View;
import android.widget.Toast;

import app.data.model.CarTypeResult;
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
        // Dismissed first, so the dialog closes whatever the result.
        LoadingDialog.dismissCurrent(fragment.mContext);
        // Success here is code 0, unlike the series call, which expects 10000.
        if (result != null && result.getCode() == 0) {
            // An empty type list falls back to the default title and hides the series title.
            // Otherwise the series list gives way to the car type list.
            if (result.getCarTypeList().size() == 0) {
                fragment.currentTitle = fragment.defaultTitle;
                fragment.seriesTitleView.setVisibility(View.GONE);
                fragment.titleText.setText(fragment.currentTitle);
            } else {
                fragment.seriesRecyclerView.setVisibility(View.GONE);
                fragment.seriesHeaderView.setVisibility(View.GONE);
                fragment.carTypeAdapter = new WantFeedbackFragment.CarModelAdapter(fragment.mContext, result.getCarTypeList());
                fragment.carTypeRecyclerView.setAdapter(fragment.carTypeAdapter);
                fragment.carTypeRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(fragment.mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onComplete() {
    }
}
