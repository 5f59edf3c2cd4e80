/*
 * Click handler that returns the upgrade fragment's pager to page 0, focuses that page and hides
 * the soft keyboard. It then refreshes the not-yet-upgraded count and sends status message (0, 0).
 * Errors from the pager steps, such as a missing child view, are printed and do not stop the
 * refresh.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

public final class ShowFirstPageListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public ShowFirstPageListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        try {
            fragment.viewPager.getChildAt(0).requestFocus();
            fragment.viewPager.setCurrentItem(0);
            NetworkUtils.hideSoftInput(fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.updateUnupgradedCount();
        fragment.sendStatusMessage(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
