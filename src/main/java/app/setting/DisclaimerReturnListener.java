/*
 * Handles taps on the disclaimer's return view: it pops the owning fragment's back stack, one
 * entry per tap, and then reports the click to the Sensors Data auto-track helper.
 */
package app.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DisclaimerReturnListener implements View.OnClickListener {
    public final DisclaimerFragment2 disclaimerFragment;

    public DisclaimerReturnListener(DisclaimerFragment2 disclaimerFragment2) {
        super();
        this.disclaimerFragment = disclaimerFragment2;
    }

    @Override  // android.view.View$OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.disclaimerFragment.getFragmentManager().popBackStack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
