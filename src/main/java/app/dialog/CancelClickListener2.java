/*
 * Forwards a button click to the owning DialogHelper's onCancel, then reports the clicked view to
 * the Sensors Data auto-tracking helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener class to handle the cancel button click event in a dialog
 */
public final class CancelClickListener2 implements View.OnClickListener {
    public final DialogHelper owner;

    public CancelClickListener2(DialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.onCancel();
        // Tracking runs only after onCancel returns, so an exception thrown from onCancel skips
        // the click report.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
