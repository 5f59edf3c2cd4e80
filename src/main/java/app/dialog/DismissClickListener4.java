/*
 * Click listener that dismisses the UpgradeDialog it was built with and then reports the click to
 * SensorsData auto-tracking, in that order, for any view it is set on.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener4 implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public DismissClickListener4(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
