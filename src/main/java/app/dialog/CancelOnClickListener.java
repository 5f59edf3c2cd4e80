/*
 * Click listener that forwards a tap to the owning DialogHelper's onCancel, then reports the same
 * click to Sensors Data auto-tracking, always in that order.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelOnClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public CancelOnClickListener(DialogHelper owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
