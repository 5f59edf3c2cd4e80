/*
 * Click handler that opens the testable-models screen through
 * TestableModelsActivity.launchFromFunction with the held activity. It then logs the click through
 * ClickTracker under a fixed label; the steps and label match TestableModelsClickListener.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsAltClickListener implements View.OnClickListener {
    public final Activity activity;

    public TestableModelsAltClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        TestableModelsActivity.launchFromFunction(this.activity);
        ClickTracker.track(this.activity, UsageReporter.UsageReporterHolder.instance, "可测车型", view);
    }
}
