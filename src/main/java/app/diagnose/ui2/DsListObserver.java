package app.diagnose.ui2;

import android.text.TextUtils;

import app.data.model.PriceResult;

/**
 * Receives the renewal price of the newer versions of the software (getDsList) and shows it with
 * those versions in the page's update tip. Errors leave the tip unchanged.
 */
public final class DsListObserver implements io.reactivex.Observer<PriceResult> {
    public final SoftwareDetailFragment fragment;
    public final String versions;
    public final String serialNo;

    public DsListObserver(SoftwareDetailFragment fragment, String versions, String serialNo) {
        this.fragment = fragment;
        this.versions = versions;
        this.serialNo = serialNo;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(PriceResult result) {
        if (result != null && result.getCode() == 0 && !TextUtils.isEmpty(result.getPrice())
                && fragment.isAdded() && fragment.updateTipView != null) {
            fragment.updateTipView.setText(versions + " " + result.getPrice());
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
