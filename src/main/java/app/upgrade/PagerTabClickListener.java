package app.upgrade;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

/**
 * Click handler that moves the UpgradeFragment's pager to page 1 and hides the keyboard. It then
 * refreshes the un-upgraded count and sends a status message.
 */
public final class PagerTabClickListener implements View.OnClickListener {
    public final UpgradeFragment activity;
    public PagerTabClickListener(final UpgradeFragment activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    public final void onClick( final View view) {
        // Paging and keyboard hiding are wrapped together, so a failure here, such as fewer than
        // two pager children making getChildAt(1) null, is logged and does not stop the count
        // refresh below.
        try {
            this.activity.viewPager.getChildAt(1).requestFocus();
            this.activity.viewPager.setCurrentItem(1);
            NetworkUtils.hideSoftInput(this.activity.getActivity());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final boolean debugMode = UpgradeFragment.isDebugMode;
        // These steps run after every click, whether or not the page switch succeeded.
        this.activity.updateUnupgradedCount();
        this.activity.sendStatusMessage(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
