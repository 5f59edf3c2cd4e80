/*
 * Click handler that switches the upgrade fragment's pager to page 2, focuses the child at index 2
 * and hides the soft keyboard. getChildAt returns null when there are fewer than three children,
 * and the resulting exception is only printed. The unupgraded count and status message (0, 0) are
 * refreshed either way.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

public final class ShowSecondPageListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public ShowSecondPageListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        try {
            fragment.viewPager.setCurrentItem(2);
            fragment.viewPager.getChildAt(2).requestFocus();
            NetworkUtils.hideSoftInput(fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.updateUnupgradedCount();
        fragment.sendStatusMessage(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
