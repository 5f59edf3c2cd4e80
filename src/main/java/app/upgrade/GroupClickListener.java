/*
 * Handles taps on group rows of the software list. It flips the group's checked flag unless the
 * group is flagged must, refreshes the selection helper, and resubmits the list to the adapter
 * under a lock on the list. Exceptions are printed and swallowed, and the click is reported to
 * analytics before returning.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import abbi.io.abbisdk.h0_2;
import app.data.model.SoftInfo;
import logging.Logger2;
import com.renvenix.x431pro.activity.upgrade.SoftListFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final SoftListFragment fragment;

    public GroupClickListener(SoftListFragment softListFragment) {
        this.fragment = softListFragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger2.log("dev", h0_2.concat("onGroupClick enter,groupPosition=", groupPosition));
        try {
            if (this.fragment.softList != null && this.fragment.softList.size() > 0) {
                // An out-of-range groupPosition throws here and is caught below, with no state
                // changed.
                if (!this.fragment.softList.get(groupPosition).isMust()) {
                    this.fragment.softList.get(groupPosition).setChecked(!this.fragment.softList.get(groupPosition).isChecked());
                }
                this.fragment.selectionHelper.refresh();
                // Locks on the list object itself, so this update does not interleave with other
                // blocks synchronized on the same list.
                synchronized (this.fragment.softList) {
                    try {
                        this.fragment.adapter.setList(this.fragment.softList);
                        this.fragment.adapter.notifyDataSetChanged();
                    } catch (Error th) {
                        // 出错时先上报点击再抛出
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                        throw th;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        // Returning true consumes the click, so the list does not expand or collapse the group by
        // default.
        return true;
    }
}
