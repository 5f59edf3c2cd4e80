/*
 * Click listener that opens ToolsSecondActivity with a packageName extra naming the multimeter
 * activity class, then logs the click through ClickTracker under the label 万用表.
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
 * 万用表启动器点击监听器。
 */
public final class MultimeterLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public MultimeterLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ToolsSecondActivity.class);
        // The value is a full class name, while the oscilloscope listener sends a package name
        // under the same key.
        intent.putExtra("packageName", "com.renvenix.multimeter.MultimeterActivity");
        // The activity is started before tracking runs, so if startActivity throws, the tracking
        // call is skipped.
        activity.startActivity(intent);
        ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "万用表", v);
    }
}
