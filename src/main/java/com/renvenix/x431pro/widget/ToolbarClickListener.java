/*
 * Opens flash data management on the home fragment through the static HomeFragment2.sInstance,
 * then tracks the click with the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToolbarClickListener implements View.OnClickListener {
    public ToolbarClickListener(Activity activity) {}

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // HomeFragment2.sInstance must be non-null when the click arrives, or this throws
        // NullPointerException.
        HomeFragment2.sInstance.openFlashDataManagement();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
