/*
 * Click handler that hides the upgrade fragment's content panel and shows its bottom menu, then
 * reports the click to analytics.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExpandPanelClickListener implements View.OnClickListener {

    public final UpgradeFragment fragment;

    public ExpandPanelClickListener(UpgradeFragment upgradeFragment) {
        this.fragment = upgradeFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Visibility 8 is View.GONE, and 0 on the next line is View.VISIBLE.
        this.fragment.contentLayout.setVisibility(8);
        this.fragment.bottomMenuLayout.setVisibility(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
