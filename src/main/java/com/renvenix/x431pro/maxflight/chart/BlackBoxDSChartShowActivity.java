package com.renvenix.x431pro.maxflight.chart;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.BlackBoxDatastreamShowActivity;

import app.chart2.ChartNavigationObserver;

import io.reactivex.Observable;

/**
 * Graphs of the black box items picked on the replay screen (DataSelectFragment.selectedBeans).
 */
public class BlackBoxDSChartShowActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleMiddle(R.string.fragment_title_datastreamshow);
        // Back returns to the replay screen.
        lastActivityClass = BlackBoxDatastreamShowActivity.class;
        if (savedInstanceState == null) {
            Observable.just(Boolean.TRUE).subscribe(new ChartNavigationObserver(this, null));
        }
    }

    public void showFragment(String fragmentName, Bundle bundle) {
        showFragment(fragmentName, bundle, false);
    }

    @Override
    public boolean isAdasActivity() {
        return true;
    }
}
