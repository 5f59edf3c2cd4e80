/*
 * Forwards a view click to SoftwareDetailFragment.handleClick, passing the owner of the
 * SoftVersionSubscriber given at construction, then reports the click to Sensors Data
 * auto-tracking.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemClickListener2 implements View.OnClickListener {
    public final SoftVersionSubscriber owner;

    public ItemClickListener2(SoftVersionSubscriber softVersionSubscriber) {
        this.owner = softVersionSubscriber;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        SoftwareDetailFragment.handleClick(this.owner.owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
