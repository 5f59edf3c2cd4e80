/*
 * Click listener that dismisses the owning VoltageInputDialog on a tap, then reports the same
 * click to Sensors Data auto-tracking, always in that order.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissOnClickListener implements View.OnClickListener {
    public final VoltageInputDialog owner;

    public DismissOnClickListener(VoltageInputDialog owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
