/*
 * Click listener for a back control on DisclaimerFragment2. It pops that fragment's back stack,
 * then records the click with the analytics helper.
 */
package app.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BackClickListener implements View.OnClickListener {
    public final DisclaimerFragment2 fragment;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // popBackStack is asynchronous, so the pop happens when the manager next runs its pending
        // transactions, not during this call.
        fragment.getFragmentManager().popBackStack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public BackClickListener(DisclaimerFragment2 disclaimerFragment) {
        this.fragment = disclaimerFragment;
    }
}
