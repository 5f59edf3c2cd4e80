/*
 * Group click handler for the upgrade list. It toggles a package's checked flag and copies the new
 * state to the package's optional children that pass the newer-version check. It then refreshes
 * the adapter and calls the fragment's softItemListener.onConfirm. Required and locked packages
 * are left unchanged. Returning true stops the click from expanding or collapsing the group.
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
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public final class UpgradeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final UpgradeFragment fragment;

    public UpgradeGroupClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger2.log("dev", "onGroupClick enter,groupPosition=" + groupPosition);
        try {
            SoftInfo softInfo = null;
            softInfo = fragment.adapter5.getGroupList().get(groupPosition);
            if (softInfo != null) {
                // The condition reduces to "not required and not locked", because isMust() is
                // already known false in the second part.
                if (!softInfo.isMust() && (softInfo.isMust() || !NetworkUtils.isLockedSoft(softInfo.getSoftPackageID()))) {
                    softInfo.setChecked(!softInfo.isChecked());
                    // 全选子项
                    if (softInfo.getCarDivisionSoftDtoList() != null && !softInfo.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft softBean : softInfo.getCarDivisionSoftDtoList()) {
                            // 非必选且版本满足条件的子项跟随主项的勾选状态
                            if (!softBean.isMust() && StringUtils.isNewerVersion(softBean.getvNum(),softBean.getMaxOldVersion())) {
                                softBean.setChecked(softInfo.isChecked());
                            }
                        }
                    }
                    fragment.adapter5.notifyDataSetChanged();
                    fragment.softItemListener.onConfirm();
                }
            }
        } catch (Exception e) {
            // Any error, such as a bad group index, is only logged, and the click is still
            // reported and consumed.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        return true;
    }
}
