/*
 * Handles a tap in the tech support screen by launching the testable models screen from the
 * fragment's host activity, then reporting the tap to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsClickListener implements View.OnClickListener {
    /**
     * The fragment whose host activity is read at click time, not at construction.
     */
    public final TechSupportFragment fragment;

    public TestableModelsClickListener(TechSupportFragment techSupportFragment) {
        this.fragment = techSupportFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        TestableModelsActivity.launchFromFunction(this.fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
