/*
 * Forwards a button click to CardStatusFragment.validateAndQuery for the owning fragment, then
 * records the click for analytics.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ButtonClickListener implements View.OnClickListener {
    public final CardStatusFragment owner;

    public ButtonClickListener(CardStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        CardStatusFragment.validateAndQuery(owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
