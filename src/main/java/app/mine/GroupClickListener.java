/*
 * Handles group clicks on an expandable list by reporting each click to the analytics auto-track
 * helper and then consuming it.
 */
package app.mine;

import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    // Consumes group clicks so that groups cannot be collapsed
    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // The click is recorded before it is consumed, so analytics still sees it.
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, groupPosition);
        return true;
    }
}
