/*
 * Click handler that resets ExitNavigator.exitSlotH to 0, has the static HomeFragment2.sInstance
 * open its default page, and reports the click to analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.diagnose4.ExitNavigator;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeResetClickListener implements View.OnClickListener {
    public HomeResetClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The reset comes first, so the default page opens with exitSlotH already at 0.
        ExitNavigator.exitSlotH = 0;
        HomeFragment2.sInstance.openDefaultPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
