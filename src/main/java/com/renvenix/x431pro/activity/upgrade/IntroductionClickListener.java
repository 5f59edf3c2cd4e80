/*
 * Click listener that only reports the clicked view to the Sensors Data auto-tracker, with no
 * other action; UpgradeInfoActivity attaches it to its introduction button.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class IntroductionClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
