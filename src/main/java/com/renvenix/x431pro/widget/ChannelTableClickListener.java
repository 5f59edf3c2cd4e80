/*
 * Click handler that has the ToolLauncher singleton start the tool chosen by a fixed integer code
 * in the held activity. It then reports the click through ClickTracker, using the UsageReporter
 * singleton and a fixed label.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ChannelTableClickListener implements View.OnClickListener {
    public final Activity activity;

    public ChannelTableClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ToolLauncher.getInstance().launchTool(this.activity, 1610612736);
        ClickTracker.track(this.activity, UsageReporter.UsageReporterHolder.instance, "2通道万用表", view);
    }
}
