/*
 * Click handler that opens the data collection manager through the static HomeFragment2.sInstance,
 * then reports the click to Sensors Data; the constructor's Activity is not kept.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ResetClickListener implements View.OnClickListener {

    public ResetClickListener(Activity activity) {
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // sInstance is read at click time and must be set by then.
        HomeFragment2.sInstance.openDataCollectManager();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
