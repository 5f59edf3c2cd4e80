/*
 * Handles a tap in the tech support screen by asking the fragment's content helper to open
 * feedback for the host activity, then reporting the tap to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InfoRefreshClickListener implements View.OnClickListener {
    public final TechSupportFragment fragment;

    public InfoRefreshClickListener(TechSupportFragment techSupportFragment) {
        this.fragment = techSupportFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.fragment.contentHelper.openFeedback(this.fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
