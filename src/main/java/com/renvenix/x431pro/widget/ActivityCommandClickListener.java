/*
 * Click handler that asks the home fragment's shared instance to open diagnose news, then reports
 * the click to Sensors Data view tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActivityCommandClickListener implements View.OnClickListener {

    /**
     * The activity argument is accepted but not stored or used.
     */
    public ActivityCommandClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // HomeFragment2.sInstance must be set by the time a click arrives.
        HomeFragment2.sInstance.openDiagnoseNews();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
