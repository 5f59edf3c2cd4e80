/*
 * Closes the activity's confirmDialog when clicked and records the click for analytics; it takes
 * no other action.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HealthXWalkDismissListener implements View.OnClickListener {
    public final HealthXWalkActivity activity;
    public final HealthXWalkActivity.DismissCallback dialogCallback;

    public HealthXWalkDismissListener(HealthXWalkActivity healthXWalkActivity, HealthXWalkActivity.DismissCallback dismissCallback) {
        this.activity = healthXWalkActivity;
        this.dialogCallback = dismissCallback;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Dismissing is the whole action here, so the activity is not finished by this button.
        this.activity.confirmDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
