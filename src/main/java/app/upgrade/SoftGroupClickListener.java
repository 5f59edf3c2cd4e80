/*
 * Handles a tap on a group row of the software list held by adapter3. A missing group, or one
 * marked as required, stays as it is. Otherwise the group's checked state flips and the children
 * that qualify follow it. After a change the list is redrawn and softItemListener.onConfirm is
 * called. Every path returns true, which consumes the click so the list does not expand or
 * collapse the group on its own.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;

import app.util5.StringUtils;

public final class SoftGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final UpgradeFragment owner;

    public SoftGroupClickListener(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @SensorsDataInstrumented
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            SoftInfo bean = this.owner.adapter3.getGroupList().get(groupPosition);
            // Null and required groups are left unchanged, but the click is still tracked and
            // consumed.
            if (bean == null) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            } else if (bean.isMust()) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            } else {
                bean.setChecked(!bean.isChecked());
                if (!(bean.getCarDivisionSoftDtoList() == null || bean.getCarDivisionSoftDtoList().isEmpty())) {
                    for (CarDivisionSoft divisionBean : bean.getCarDivisionSoftDtoList()) {
                        // A child follows the group only when it is not required and
                        // isNewerVersion reports its vNum as newer than its maxOldVersion. A
                        // required child, or one whose version is not newer, keeps its own checked
                        // state.
                        if (!(divisionBean.isMust() || !StringUtils.isNewerVersion(divisionBean.getvNum(), divisionBean.getMaxOldVersion()))) {
                            divisionBean.setChecked(bean.isChecked());
                        }
                    }
                }
                this.owner.adapter3.notifyDataSetChanged();
                this.owner.softItemListener.onConfirm();
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as a position outside the group list, is printed and the click is
            // still consumed.
            e.printStackTrace();
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            return true;
        }
    }
}
