/*
 * Closes the owning UpgradeNoticeDialog when the view this listener is attached to is clicked,
 * then reports the click to the Sensors analytics tracker.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final UpgradeNoticeDialog owner;

    public DismissClickListener(UpgradeNoticeDialog upgradeNoticeDialog) {
        this.owner = upgradeNoticeDialog;
    }

    @SensorsDataInstrumented
    public final void onClick(View v) {
        this.owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
