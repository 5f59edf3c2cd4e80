/*
 * Handles a tap in the tech support screen by starting the info activity from the fragment's host
 * activity, then reporting the tap to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InfoActivityClickListener implements View.OnClickListener {
    public final TechSupportFragment fragment;

    public InfoActivityClickListener(TechSupportFragment techSupportFragment) {
        this.fragment = techSupportFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        InfoActivity.start(this.fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
