/*
 * Click listener that calls ToolLauncher.launchTool with the stored activity and the fixed code
 * 536870912, then reports the view click to Sensors Data auto tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.toolbox.ToolLauncher;

public final class Flag536870912ClickListener implements View.OnClickListener {
    /**
     * Activity passed to launchTool on each click; it is fixed at construction.
     */
    public final Activity activity;

    public Flag536870912ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 536870912);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
