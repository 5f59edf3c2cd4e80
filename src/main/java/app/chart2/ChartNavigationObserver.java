package app.chart2;

import android.os.Bundle;

import com.renvenix.x431pro.maxflight.chart.BlackBoxDSChartShowActivity;

import app.replay.ChartFragment;

import j60.g_2;

import l60.b_2;

/**
 * Whatever value arrives, each onNext opens the chart fragment with the bundle given at
 * construction.
 */
public final class ChartNavigationObserver implements g_2<Boolean> {
    public final BlackBoxDSChartShowActivity activity;
    public final Bundle bundle;

    public ChartNavigationObserver(BlackBoxDSChartShowActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSubscribe(b_2 disposable) {
    }

    @Override
    public void onNext(Boolean result) {
        this.activity.showFragment(ChartFragment.class.getName(), this.bundle);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only printed, so a failed upstream never shows the chart.
        throwable.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
