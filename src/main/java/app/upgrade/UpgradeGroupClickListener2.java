/*
 * Toggles the selection of a vehicle software row when its group header in the upgrade list is
 * tapped, and passes the new state on to its optional sub-functions. The item is read from the
 * fragment's car adapter by group position. Afterwards the adapter is refreshed and the fragment's
 * soft item listener is confirmed so dependent views can update. Returning true consumes the
 * click, so the group never expands or collapses.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import logging.Logger2;
import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import app.util5.StringUtils;

public final class UpgradeGroupClickListener2 implements ExpandableListView.OnGroupClickListener {

    public final UpgradeFragment owner;

    public UpgradeGroupClickListener2(UpgradeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger2.debug("UpgradeLog", abbi.io.abbisdk.h0_2.concat("onGroupClick enter,groupPosition=", groupPosition));
        // Any failure, such as a position outside the adapter's list, is swallowed so that the
        // tracking call below still runs.
        try {
            List carList = owner.carAdapter.getItems();
            SoftInfo car = (SoftInfo) carList.get(groupPosition);
            if (car != null) {
                // Mandatory items stay as they are; tapping them only reaches the tracking call.
                if (!car.isMust()) {
                    car.setChecked(!car.isChecked());
                    // 联动
                    if (car.getCarDivisionSoftDtoList() != null && !car.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft fun : car.getCarDivisionSoftDtoList()) {
                            if (!fun.isMust()) {
                                String newVer = fun.getvNum();
                                String oldVer = fun.getMaxOldVersion();
                                // A sub-function follows the parent only when its server version
                                // is newer than the installed one; up-to-date sub-functions keep
                                // their own state.
                                if (StringUtils.isNewerVersion(newVer, oldVer)) {
                                    fun.setChecked(car.isChecked());
                                }
                            }
                        }
                    }
                    owner.carAdapter.notifyDataSetChanged();
                    owner.softItemListener.onConfirm();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        return true;
    }

}
