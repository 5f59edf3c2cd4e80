/*
 * Click listener that opens ToolsSecondActivity with a packageName extra naming the oscilloscope
 * package, then logs the click through ClickTracker under the label 示波器.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.upload2.UsageReporter;
import support.ClickTracker;

/**
 * 示波器启动点击监听器。
 */
public final class OscilloscopeLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public OscilloscopeLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ToolsSecondActivity.class);
        // The value is a package name, while the multimeter listener sends a full class name under
        // this same key.
        intent.putExtra("packageName", "com.renvenix.oscilloscope");
        // The activity is started before tracking runs, so if startActivity throws, the tracking
        // call is skipped.
        activity.startActivity(intent);
        ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "示波器", v);
    }
}
