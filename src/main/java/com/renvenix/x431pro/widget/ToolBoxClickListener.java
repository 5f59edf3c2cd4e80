package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the page of the home_tool_text tile, as the home grid does.
 */
public final class ToolBoxClickListener implements View.OnClickListener {
    public final Activity activity;

    public ToolBoxClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Does what the home grid does for the same tile.
        HomeFragment2.sInstance.handleGridClick(com.launch.core.R.string.home_tool_text);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
