/*
 * Opens the testable models screen through TestableModelsActivity.launchFromFunction and records
 * the click as "可测车型", the same two calls that TestableModelsClickListener2 makes.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsNavClickListener implements View.OnClickListener {
    public final Activity activity;

    public TestableModelsNavClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Launching comes first, so the click is recorded only if launchFromFunction returns
        // without throwing.
        TestableModelsActivity.launchFromFunction(activity);
        ClickTracker.recordClick(activity, UsageReporter.UsageReporterHolder.instance, "可测车型", v);
    }
}
