/*
 * Click handler that asks the shared ToolLauncher to launch a tool for its stored activity,
 * passing code 256, then records the click with Sensors Data view tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.toolbox.ToolLauncher;

public final class ActivityRequestClickListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityRequestClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The code 256 is passed as is; which tool it selects is decided inside ToolLauncher.
        ToolLauncher.getInstance().launchTool(this.activity, 256);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
