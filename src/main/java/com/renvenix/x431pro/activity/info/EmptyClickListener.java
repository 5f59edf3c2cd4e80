/*
 * Click listener whose only effect is reporting the click to the Sensors Data auto-track helper;
 * HaynesWebFragment uses it for the trial dialog's confirm button.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
