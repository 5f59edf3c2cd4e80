/*
 * Click listener that forwards the clicked view and its tag, read as an Integer menu id, to the
 * activity's onBottomMenuClick, then records the click for analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToolbarClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ToolbarClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tag that isn't an Integer throws ClassCastException here.
        activity.onBottomMenuClick((Integer) v.getTag(), v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
