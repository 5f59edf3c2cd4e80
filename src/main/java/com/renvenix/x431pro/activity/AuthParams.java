/*
 * Click handler for a home-page dialog button: it closes the activity's home dialog if one is
 * showing, records a main-menu use against this device's serial number, opens the chat room, then
 * reports the click to the analytics tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.upload2.UsageReporter;
import app.util5.AppUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AuthParams implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public AuthParams(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (activity.homeDialog != null) {
            activity.homeDialog.dismiss();
        }

        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity.baseActivity), "Peply now");
        HomePageActivityNew.openChatRoom(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
