package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click on the communication IO box of CanReceiveSendFragment: shows the pin-pair choices under it
 * (the choice is applied by SpinnerItemListener).
 */
public final class IoSelectClickListener implements View.OnClickListener {
    public final CanReceiveSendFragment owner;

    public IoSelectClickListener(CanReceiveSendFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CanReceiveSendFragment.showSelectPopup(owner, owner.pinPairOptions, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
