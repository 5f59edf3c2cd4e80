package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the page of the tool_item_name_battery_detection tile, as the home grid does.
 */
public final class BatteryDetectionListener implements View.OnClickListener {
    public final Activity activity;

    public BatteryDetectionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Does what the home grid does for the same tile.
        HomeFragment2.sInstance.handleGridClick(R.string.tool_item_name_battery_detection);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
