/*
 * Toggles the checked state of the tapped child software in adapter3's group list, redraws the
 * list and then calls softItemListener.onConfirm. The click is reported to analytics on every
 * path, even when the toggle fails.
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

import abbi.io.abbisdk.d0_2;

public final class ProgramChildClickListener implements ExpandableListView.OnChildClickListener {
    public final UpgradeFragment owner;

    public ProgramChildClickListener(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @SensorsDataInstrumented
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger2.debug("alex", d0_2.concat("onChildClick enter,groupPosition=", groupPosition, ",childPos=", childPosition));
        try {
            // Two cases throw here: a position outside a group's list, or a group without a
            // division list. The catch prints the error and skips the redraw and onConfirm.
            CarDivisionSoft softInfoBean = this.owner.adapter3.getGroupList().get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
            softInfoBean.setChecked(!softInfoBean.isChecked());
            this.owner.adapter3.notifyDataSetChanged();
            this.owner.softItemListener.onConfirm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        // Returning true marks the child click as handled.
        return true;
    }
}
