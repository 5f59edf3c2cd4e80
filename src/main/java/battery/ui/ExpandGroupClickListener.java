package battery.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Makes the group list fixed. Group headers only record analytics.
 */
public final class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
    // Consumes the click so groups are never collapsed or expanded by the user.
    @Override // android.widget.ExpandableListView.OnGroupClickListener
    @SensorsDataInstrumented
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false here would let the list toggle the group again.
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        return true;
    }
}
