/*
 * Forwards a click to onConfirm() on the DialogHelper it was built with, then reports the click to
 * the analytics auto-track helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RefreshClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public RefreshClickListener(DialogHelper dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.onConfirm();
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
