/*
 * Handles taps on child rows of the software list. It flips the tapped item's checked flag unless
 * the item is flagged must, refreshes the fragment's selection helper, then hands the same list
 * back to the adapter and redraws it. Exceptions are printed and swallowed, and the click is
 * reported to the analytics tracker before returning.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import abbi.io.abbisdk.d0_2;
import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import logging.Logger2;
import com.renvenix.x431pro.activity.upgrade.SoftListFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    public final SoftListFragment fragment;

    public ChildClickListener(SoftListFragment softListFragment) {
        this.fragment = softListFragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger2.log("dev", d0_2.concat("onChildClick enter,groupPosition=", groupPosition, ",childPos=", childPosition));
        try {
            if (this.fragment.softList != null && this.fragment.softList.size() > 0) {
                // Looks up the child by group position, then child position; an index past either
                // list throws, is caught below, and leaves all state unchanged.
                CarDivisionSoft carSoft = this.fragment.softList.get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
                if (!carSoft.isMust()) {
                    carSoft.setChecked(!carSoft.isChecked());
                }
                // Runs after the toggle, so the helper sees the new checked state.
                this.fragment.selectionHelper.refresh();
                synchronized (this.fragment.softList) {
                    try {
                        this.fragment.adapter.setList(this.fragment.softList);
                        this.fragment.adapter.notifyDataSetChanged();
                    } catch (Error th) {
                        // 出错时先上报点击再抛出
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                        throw th;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        // Returning true marks the click as handled.
        return true;
    }
}
