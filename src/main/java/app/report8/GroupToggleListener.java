/*
 * Click handler for an ExpandableListView group row: it collapses the group if it was expanded
 * when the listener was built, otherwise expands it, then reports the click to the Sensors Data
 * tracker.
 */
package app.report8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 二级菜单item点击事件
 * 
 */
public final class GroupToggleListener implements View.OnClickListener {
    /**
     * Captured at construction, so the listener reflects the state at bind time; parent must be an
     * ExpandableListView or the casts in onClick fail.
     */
    public final boolean expanded;
    public final ViewGroup parent;
    public final int groupPosition;

    public GroupToggleListener(boolean expanded, ViewGroup parent, int groupPosition) {
        this.expanded = expanded;
        this.parent = parent;
        this.groupPosition = groupPosition;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (expanded) {
            ((ExpandableListView) parent).collapseGroup(groupPosition);
        } else {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
