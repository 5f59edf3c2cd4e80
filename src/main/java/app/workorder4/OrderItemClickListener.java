/*
 * Opens the tapped order from WorkOrderListFragment's stage-1 list in the work-order web page,
 * then reports the tap to the Sensors Data autotrack helper.
 */
package app.workorder4;

import android.view.View;
import android.widget.AdapterView;

import app.inspection.WorkOrderList;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    public final WorkOrderListFragment owner;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of the adapter index, so position 1 maps to adapter
        // item 0.
        WorkOrderList item = owner.toBeCheckedAdapter.getItem(position - 1);
        WorkOrderListFragment.openWorkOrder(owner, item, true);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public OrderItemClickListener(WorkOrderListFragment owner) {
        super();
        this.owner = owner;
    }
}
