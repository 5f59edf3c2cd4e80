/*
 * Handles a tap in the tech support screen by calling the fragment's content helper to open
 * history with zero, then reporting the tap to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InfoOpenTabClickListener implements View.OnClickListener {
    public final TechSupportFragment fragment;

    public InfoOpenTabClickListener(TechSupportFragment techSupportFragment) {
        this.fragment = techSupportFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.fragment.contentHelper.openHistory(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
