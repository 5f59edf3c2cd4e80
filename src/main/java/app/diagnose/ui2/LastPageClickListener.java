/*
 * On click, moves the fragment's main ViewPager to its last tab, at index tabViews.size() - 1,
 * then records the click; with five tab views, item 4 is selected.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LastPageClickListener implements View.OnClickListener {
    public final DiagnoseFragment fragment;

    public LastPageClickListener(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        DiagnoseFragment diagnoseFragment = this.fragment;
        diagnoseFragment.mainViewPager.setCurrentItem(diagnoseFragment.tabViews.size() - 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
