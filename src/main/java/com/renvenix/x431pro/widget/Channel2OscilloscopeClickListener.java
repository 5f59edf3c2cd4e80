/*
 * Click listener that launches a toolbox tool with the fixed code -1073741824, then logs the click
 * through ClickTracker under the label 2通道示波器.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;
import support.ClickTracker;

/**
 * 2通道示波器的点击监听器。
 */
public final class Channel2OscilloscopeClickListener implements View.OnClickListener {
    public final Activity activity;

    public Channel2OscilloscopeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The negative literal is passed to launchTool as a plain int, like the positive codes
        // used by the sibling listeners.
        ToolLauncher.getInstance().launchTool(activity, -1073741824);
        ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "2通道示波器", v);
    }
}
