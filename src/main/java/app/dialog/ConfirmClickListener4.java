/*
 * Turns a click on a confirm button into a call to the owning DialogHelper's onConfirm, then
 * reports the click to Sensors Data auto-tracking.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener for handling the confirm button click event
 */
public final class ConfirmClickListener4 implements View.OnClickListener {
    /**
     * The helper whose abstract onConfirm is invoked; DialogHelper.showDialogWithResIds attaches
     * one of these to its first button.
     */
    public final DialogHelper owner;

    public ConfirmClickListener4(DialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
