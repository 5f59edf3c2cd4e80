/*
 * Starts InfoActivity from the held activity and records the click under the label "操作技巧" through
 * ClickTracker with the UsageReporter holder instance.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.info.InfoActivity;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 操作技巧 */
public final class OperationTipsClickListener implements View.OnClickListener {
    public final Activity activity;

    public OperationTipsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        InfoActivity.start(activity);
        // Tracking goes through ClickTracker.recordClick, which receives the clicked view, instead
        // of a direct SensorsDataAutoTrackHelper call.
        ClickTracker.recordClick(activity, UsageReporter.UsageReporterHolder.instance, "操作技巧", v);
    }
}
