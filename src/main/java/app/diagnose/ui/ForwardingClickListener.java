/*
 * Forwards each click to InputWindowFragment.showCustomKeyboard, passing the owning fragment and
 * the clicked view, then records the click with the Sensors analytics helper.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ForwardingClickListener implements View.OnClickListener {
    public final InputWindowFragment owner;

    public ForwardingClickListener(InputWindowFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        InputWindowFragment.showCustomKeyboard(this.owner, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
