/*
 * Click handler that launches tool code 805306368 through ToolLauncher, then logs the click via
 * ClickTracker with the UsageReporter singleton and a fixed label, instead of the auto-tracker the
 * other listeners call.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import support.ClickTracker;

public final class ToolClickListener implements View.OnClickListener {
    public final Activity activity;

    public ToolClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchTool(this.activity, 805306368);
        UsageReporter instance = UsageReporter.UsageReporterHolder.instance;
        ClickTracker.trackClick(this.activity, instance, "电流钳", v);
    }
}
