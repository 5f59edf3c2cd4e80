package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the page of the obd_pin_check tile, as the home grid does.
 */
public final class PinCheckListener implements View.OnClickListener {
    public final Activity activity;

    public PinCheckListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Does what the home grid does for the same tile.
        HomeFragment2.sInstance.handleGridClick(R.string.obd_pin_check);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
