/*
 * Click handler that starts RepairGuideActivity from the held activity through
 * AppUtils.launchActivity, passing null as the third argument. It then hands the clicked view to
 * the analytics auto-track helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import app.util5.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RepairGuideClickListener implements View.OnClickListener {
    public final Activity activity;

    public RepairGuideClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        AppUtils.launchActivity(this.activity, RepairGuideActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
