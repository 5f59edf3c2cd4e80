/*
 * Click handler that calls openAdasCalibration on the static HomeFragment2.sInstance, then reports
 * the clicked view to the analytics auto-track helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeRefreshClickListener implements View.OnClickListener {
    public HomeRefreshClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // sInstance must already be set when the click arrives, or this call throws
        // NullPointerException.
        HomeFragment2.sInstance.openAdasCalibration();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
