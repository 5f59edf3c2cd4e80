/*
 * Click handler that moves the HomePageActivityNew guide from its first layout to its second by
 * hiding guide1Layout and showing guide2Layout, then reports the click to the analytics tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GuideNextClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public GuideNextClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        activity.guide1Layout.setVisibility(View.GONE);
        activity.guide2Layout.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
