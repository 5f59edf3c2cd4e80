/*
 * Reports each group click to the analytics auto-track helper and returns true. That tells
 * ExpandableListView the click is handled, so the click never expands or collapses the group.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    @SensorsDataInstrumented
    public final boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        return true;
    }
}
