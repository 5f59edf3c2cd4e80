/*
 * Handles a tap in the tech support screen: the owning fragment swaps in the OBD location
 * fragment, named by its class name, and the tap is then reported to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.launcher.ObdLocationFragment;

public final class FragmentOpenClickListener implements View.OnClickListener {
    public final TechSupportFragment fragment;

    public FragmentOpenClickListener(TechSupportFragment techSupportFragment) {
        this.fragment = techSupportFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.fragment.replaceFragment(ObdLocationFragment.class.getName());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
