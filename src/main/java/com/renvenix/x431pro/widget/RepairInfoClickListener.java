package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the repair information (maintenance) page.
 */
public final class RepairInfoClickListener implements View.OnClickListener {
    public final Activity activity;

    public RepairInfoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        HomeFragment2.sInstance.openRepairInfo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
