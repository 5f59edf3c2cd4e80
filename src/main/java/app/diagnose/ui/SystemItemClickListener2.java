/*
 * Handles a tap on a system in the compare-select list. The tapped system's state list becomes the
 * fragment's compareStatus and is checked together with the already selected list before the
 * compare screen opens.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.report8.ProgressHelper;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SystemItemClickListener2 implements AdapterView.OnItemClickListener {
    public final SystemStatusCompareSelectFragment fragment;

    public SystemItemClickListener2(SystemStatusCompareSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The field is set before the checks, so it holds the tapped list even when only a toast
        // follows.
        this.fragment.compareStatus = this.fragment.systemList.get(position).getSystemStateBeanList();
        if (this.fragment.compareStatus == null || fragment.selectedStatus == null) {
            Toast.makeText(fragment.mContext, fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), Toast.LENGTH_SHORT).show();
        } else if (ProgressHelper.filterByState(this.fragment.compareStatus, 1).size() != 0 || ProgressHelper.filterByState(this.fragment.selectedStatus, 1).size() != 0) {
            // Reached when either list has entries left after ProgressHelper.filterByState(...,
            // 1). Both lists are passed on to SystemStatusCompareFragment under ChosenSystemStatus
            // and SystemStatus.
            Bundle bundle = new Bundle();
            bundle.putSerializable("ChosenSystemStatus", this.fragment.compareStatus);
            bundle.putSerializable("SystemStatus", this.fragment.selectedStatus);
            this.fragment.deleteAndAddFragment(SystemStatusCompareFragment.class.getName(), bundle, true);
        } else {
            // Neither list has such entries, so the same no-fault-code toast as for a null list is
            // shown.
            Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), Toast.LENGTH_SHORT).show();
        }
        // The tap is recorded in every branch.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
