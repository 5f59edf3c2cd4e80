/*
 * Starts ToolsSecondActivity with the "packageName" extra set to "com.renvenix.sensor", then
 * records the click as "传感器" through ClickTracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 点击了传感器 */
public final class SensorToolsClickListener implements View.OnClickListener {
    /**
     * Activity that serves both as the context for the intent and as the caller of startActivity.
     */
    public final Activity activity;

    public SensorToolsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ToolsSecondActivity.class);
        intent.putExtra("packageName", "com.renvenix.sensor");
        activity.startActivity(intent);
        // The click is recorded only after startActivity returns, so an exception from starting
        // the activity skips the record.
        ClickTracker.recordClick(activity, UsageReporter.UsageReporterHolder.instance, "传感器", v);
    }
}
