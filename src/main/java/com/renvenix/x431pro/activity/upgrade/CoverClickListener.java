/*
 * Click listener whose only action is reporting the clicked view to the Sensors Data auto-tracker;
 * UpgradeInfoActivity sets it on its cover button.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CoverClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
