/*
 * Click handler that puts the battery analysis view into icon mode. It lets the pager scroll
 * again, activates the icon button, deactivates the bar button and calls setChartMode with true,
 * then reports the click to analytics.
 */
package battery.ui;

import android.view.View;

import com.renvenix.x431pro.widget.cycleviewpager.BaseViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowPagerClickListener implements View.OnClickListener {
    public final BatteryAnalysisView owner;
    public final BaseViewPager pager;

    public ShowPagerClickListener(BatteryAnalysisView owner, BaseViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.pager.setScrollable(true);
        this.owner.iconViewButton.setActivated(true);
        this.owner.barViewButton.setActivated(false);
        BatteryAnalysisView.setChartMode(this.owner, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
