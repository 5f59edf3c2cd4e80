/*
 * Click handler that launches TestableModelsActivity from the wrapped activity and reports a
 * main-menu use to UsageReporter with the device serial number and a fixed menu label. It then
 * records the click for analytics.
 */
package app.listeners;

import android.view.View;

import app.upload2.UsageReporter;
import app.util5.AppUtils;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsClickListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public TestableModelsClickListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        TestableModelsActivity.launchFromFunction(activity);
        // The report goes through the holder's static instance and runs after the launch call, so
        // if the launch throws, both reports are skipped.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "可测车型");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
