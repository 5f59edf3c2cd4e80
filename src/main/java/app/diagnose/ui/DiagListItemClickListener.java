/*
 * Item click listener for DiagnoseDataFragment's list: each tap toggles single selection in the
 * fragment's adapter.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagListItemClickListener implements AdapterView.OnItemClickListener {

    public final DiagnoseDataFragment fragment;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 列表首项不计入索引
        int index = position - 1;
        // Position 0 is the header row, so position 3 maps to index 2. Tapping the checked row
        // clears all checks; any other row becomes the checked one.
        if (fragment.localAdapter.findCheckedIndex() == index) {
            fragment.localAdapter.clearChecks();
        } else {
            fragment.localAdapter.setChecked(index);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    public DiagListItemClickListener(DiagnoseDataFragment diagnoseDataFragment) {
        this.fragment = diagnoseDataFragment;
    }
}
