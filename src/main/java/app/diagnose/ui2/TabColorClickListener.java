/*
 * Selects the first of the two tabs on the software detail screen. The first tab gets the blue
 * background with white title and subtitle, and the second gets the hint-coloured background with
 * black text. It then shows the version of the first entry in the host's version list and records
 * tab 0 as selected.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选项卡颜色点击事件
 */
public final class TabColorClickListener implements View.OnClickListener {

    public final SoftwareDetailFragment host;

    public TabColorClickListener(SoftwareDetailFragment context) {
        this.host = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        host.firstTabLayout.setBackgroundColor(host.getResources().getColor(R.color.classic_blue));
        host.secondTabLayout.setBackgroundColor(host.getResources().getColor(R.color.edit_color_hint));
        host.firstTabTitle.setTextColor(host.getResources().getColor(R.color.white));
        host.firstTabSubtitle.setTextColor(host.getResources().getColor(R.color.white));
        host.secondTabSubtitle.setTextColor(host.getResources().getColor(R.color.black));
        host.secondTabTitle.setTextColor(host.getResources().getColor(R.color.black));
        // versionList must hold at least one entry, otherwise get(0) throws before selectedTab is
        // updated.
        host.showVersion(host.versionList.get(0).getVersion());
        host.selectedTab = 0;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
