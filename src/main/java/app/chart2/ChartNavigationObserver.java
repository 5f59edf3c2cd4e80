/*
 * Listens to an RxJava Boolean stream and, for each emitted item, asks the chart activity to show
 * ChartFragment with the bundle given at construction.
 */
package app.chart2;

import android.os.Bundle;

import com.renvenix.x431pro.maxflight.chart.BlackBoxDSChartShowActivity;

import app.replay.ChartFragment;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class ChartNavigationObserver implements Observer<Boolean> {
    public final BlackBoxDSChartShowActivity activity;
    public final Bundle bundle;

    public ChartNavigationObserver(BlackBoxDSChartShowActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean result) {
        // The emitted value is ignored, so false shows the fragment just as true does.
        this.activity.showFragment(ChartFragment.class.getName(), this.bundle);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only printed, and no fragment is shown.
        throwable.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
