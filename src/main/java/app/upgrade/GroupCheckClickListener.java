/*
 * Handles a tap on a group row in the list backed by adapter4. It flips the group's checked flag,
 * copies that state to qualifying children, refreshes the list and calls the fragment's
 * softItemListener.onConfirm, then logs the click for analytics. Errors are printed and swallowed.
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

public final class GroupCheckClickListener implements ExpandableListView.OnGroupClickListener {
  public final UpgradeFragment activity;

  public GroupCheckClickListener(UpgradeFragment fragment) {
    this.activity = fragment;
  }

  @Override
  @SensorsDataInstrumented
  public final boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
    Logger2.log("dev", "onGroupClick enter,groupPosition=" + groupPosition);
    try {
      SoftInfo softInfo = this.activity.adapter4.getGroupList().get(groupPosition);
      // The group toggles only when it exists, is not mandatory, and NetworkUtils.isLockedPackage
      // reports its soft package ID as not locked. A locked package ignores the tap entirely.
      if (softInfo != null && !softInfo.isMust() && (softInfo.isMust() || !NetworkUtils.isLockedPackage(softInfo.getSoftPackageID()))) {
        softInfo.setChecked(!softInfo.isChecked());
        if (softInfo.getCarDivisionSoftDtoList() != null && !softInfo.getCarDivisionSoftDtoList().isEmpty()) {
          for (CarDivisionSoft divisionSoft : softInfo.getCarDivisionSoftDtoList()) {
            // Children that are mandatory, or for which isNewerVersion(vNum, maxOldVersion) fails,
            // are not touched and may stay checked after the group is unchecked.
            if (!divisionSoft.isMust() && StringUtils.isNewerVersion(divisionSoft.getvNum(), divisionSoft.getMaxOldVersion())) {
              divisionSoft.setChecked(softInfo.isChecked());
            }
          }
        }

        this.activity.adapter4.notifyDataSetChanged();
        this.activity.softItemListener.onConfirm();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(listView, view, groupPosition);
    // Returning true consumes the tap, so this click does not expand or collapse the group.
    return true;
  }
}
