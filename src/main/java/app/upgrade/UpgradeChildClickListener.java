/*
 * Child click handler for the upgrade list. It toggles the checked flag of the clicked car
 * division soft within its group, refreshes the adapter and calls the fragment's
 * softItemListener.onConfirm. It always returns true, marking the click as handled.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import logging.Logger2;

public final class UpgradeChildClickListener implements ExpandableListView.OnChildClickListener {
    public final UpgradeFragment fragment;

    public UpgradeChildClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger2.log("dev", "onChildClick enter,groupPosition=" + groupPosition + ",childPos=" + childPosition);
        try {
            // Positions index adapter5's group list and that group's child list. A bad index
            // throws before the toggle and is only logged, leaving the checked state as it was.
            SoftInfo softInfo = fragment.adapter5.getGroupList().get(groupPosition);
            CarDivisionSoft softBean = softInfo.getCarDivisionSoftDtoList().get(childPosition);
            softBean.setChecked(!softBean.isChecked());
            fragment.adapter5.notifyDataSetChanged();
            fragment.softItemListener.onConfirm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return true;
    }
}
