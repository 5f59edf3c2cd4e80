package app.mine;

import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    // Consumes group clicks so that groups cannot be collapsed
    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, i);
        // Returning true marks the click as handled, so the list skips its own expand or collapse.
        // Tracking still runs first.
        return true;
    }
}
