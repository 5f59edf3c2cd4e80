/*
 * Click handler that hides the upgrade fragment's bottom menu layout, then reports the click to
 * analytics.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HideFooterClickListener implements View.OnClickListener {

    public final UpgradeFragment fragment;

    public HideFooterClickListener(UpgradeFragment upgradeFragment) {
        this.fragment = upgradeFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 8 is View.GONE, so the hidden menu also gives up its layout space.
        this.fragment.bottomMenuLayout.setVisibility(8);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
