/*
 * Click listener that opens the tools box on the HomeFragment2 it was built with, then reports the
 * click to the Sensors Data analytics tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener implements View.OnClickListener {
    public final HomeFragment2 activity;

    public ActionClickListener(HomeFragment2 activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.openToolsBox();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
