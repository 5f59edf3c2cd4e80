/*
 * Click listener that only reports the clicked view to the Sensors Data auto-track helper; the
 * copy activity uses it as the OK handler of its running-copy dialog.
 */
package com.renvenix.x431pro.activity.storage;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogOkClickListener implements View.OnClickListener {

    public DialogOkClickListener() {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
