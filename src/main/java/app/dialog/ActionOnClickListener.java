/*
 * Click listener that forwards a tap to the owning DialogHelper's onConfirm, then reports the same
 * click to Sensors Data auto-tracking, always in that order.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionOnClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public ActionOnClickListener(DialogHelper owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
