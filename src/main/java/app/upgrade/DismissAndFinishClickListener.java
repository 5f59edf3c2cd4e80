/*
 * Click handler that dismisses the upgrade detail activity's exit dialog, then finishes the
 * activity, and reports the click to Sensors analytics.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissAndFinishClickListener implements View.OnClickListener {
    public final UpgradeDetailActivity activity;

    public DismissAndFinishClickListener(UpgradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // exitDialog is read at click time, so it must already be set on the activity before this
        // listener fires.
        activity.exitDialog.dismiss();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
