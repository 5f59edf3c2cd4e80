/*
 * Click listener that toggles the activity's titleRightPopDialog, cancelling it when it is shown
 * and showing it otherwise, then logs the click. The field is read on each click, so it must be
 * set before the first click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PopupToggleClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (activity.titleRightPopDialog.isShowing()) {
            activity.titleRightPopDialog.cancel();
        } else {
            activity.titleRightPopDialog.show();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public PopupToggleClickListener(BaseActivity activity) {
        this.activity = activity;
    }
}
