/*
 * Group-click listener that records the click for analytics and returns true. The true result
 * tells ExpandableListView the click is handled, so groups do not expand or collapse on tap.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExpandableGroupClickTracker implements ExpandableListView.OnGroupClickListener {
    @Override
    @SensorsDataInstrumented
    public final boolean onGroupClick(ExpandableListView parent, View groupView, int groupPosition, long id) {
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, groupView, groupPosition);
        return true;
    }
}
