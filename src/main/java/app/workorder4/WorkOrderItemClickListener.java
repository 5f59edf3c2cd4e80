/*
 * Opens the web view of the work order in the tapped row of the fragment's list, then records the
 * click for analytics.
 */
package app.workorder4;

import android.view.View;
import android.widget.AdapterView;

import app.inspection.WorkOrderList;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class WorkOrderItemClickListener implements AdapterView.OnItemClickListener {
    public final WorkOrderListFragment fragment;

    public WorkOrderItemClickListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so item positions are shifted by one
        final WorkOrderList order = fragment.toBeDevelopedAdapter.getItem(position - 1);
        // Example: the first order row has position 1 and opens adapter item 0.
        WorkOrderWebActivity.updateOrderAndShow(fragment.getActivity(),order ,false ,false,false);
        // The click is tracked after the activity call, using the raw list position that still
        // includes the header row.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
