/*
 * Click handler that calls openHistory(0) on the static HomeFragment2.sInstance, then records the
 * click for analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StatusClickListener implements View.OnClickListener{
    /**
     * The activity is not kept; sInstance must be non-null when the click arrives.
     */
    public StatusClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        HomeFragment2.sInstance.openHistory(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
