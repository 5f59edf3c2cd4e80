/*
 * Click handler that puts the battery analysis view into bar mode. It locks the pager against
 * swiping, activates the bar button instead of the icon button and calls setChartMode with false,
 * then reports the click to analytics. ShowPagerClickListener makes the reverse switch.
 */
package battery.ui;

import android.view.View;

import com.renvenix.x431pro.widget.cycleviewpager.BaseViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HidePagerClickListener implements View.OnClickListener {
    public final BatteryAnalysisView owner;
    public final BaseViewPager pager;

    public HidePagerClickListener(BatteryAnalysisView batteryAnalysisView, BaseViewPager baseViewPager) {
        this.owner = batteryAnalysisView;
        this.pager = baseViewPager;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.pager.setScrollable(false);
        this.owner.iconViewButton.setActivated(false);
        this.owner.barViewButton.setActivated(true);
        BatteryAnalysisView.setChartMode(this.owner, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
