/*
 * Click handler that hides the upgrade fragment's top panel, then reports the click to analytics.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HideDownloadPanelClickListener implements View.OnClickListener {

    public final UpgradeFragment fragment;

    public HideDownloadPanelClickListener(UpgradeFragment upgradeFragment) {
        this.fragment = upgradeFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 8 is View.GONE, so the panel is hidden and also stops taking up layout space.
        this.fragment.layoutTop.setVisibility(8);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
