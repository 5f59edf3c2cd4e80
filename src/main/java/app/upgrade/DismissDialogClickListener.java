/*
 * Click handler that only dismisses the upgrade detail activity's exit dialog, leaving the
 * activity open, and reports the click to Sensors analytics.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final UpgradeDetailActivity activity;
    public DismissDialogClickListener(UpgradeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // exitDialog is looked up on each click, so it must already exist on the activity.
        activity.exitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
