/*
 * Search button on the diagnose-data screen. It logs the click, then runs the fragment's search
 * over its own data views with true as the second argument.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

public final class SearchClickListener implements View.OnClickListener {
    public final DiagnoseDataFragment owner;
    public SearchClickListener(DiagnoseDataFragment owner) {
        this.owner = owner;
    }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Logger2.info("devuser","我的数据搜索按钮");
        // The search is run on mineViews, the fragment's own data views.
        owner.searchData(owner.mineViews, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
