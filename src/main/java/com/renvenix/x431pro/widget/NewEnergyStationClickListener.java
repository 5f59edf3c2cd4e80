/*
 * Opens the repair share page on the home fragment, titled with the localized new energy station
 * string, then reports the click to the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 打开新能源站 */
public final class NewEnergyStationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NewEnergyStationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Relies on the static HomeFragment2.sInstance being set before any click; a null instance
        // throws NullPointerException here.
        HomeFragment2.sInstance.openRepairShare(activity.getString(R.string.new_energy_station));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
