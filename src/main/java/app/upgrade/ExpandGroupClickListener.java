/*
 * Handles a tap on a group row in the list backed by adapter7. Unless the group is mandatory, it
 * flips the group's checked flag and copies the new state to its children, then refreshes the list
 * and calls the fragment's softItemListener.onConfirm. Exceptions are printed and the tap still
 * counts as handled.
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

public final class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
   public final UpgradeFragment activity;

   public ExpandGroupClickListener(UpgradeFragment fragment) {
      this.activity = fragment;
   }

   @Override
   @SensorsDataInstrumented
   public final boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
      try {
         SoftInfo softInfo = this.activity.adapter7.getGroupList().get(groupPosition);
         // A null or mandatory group ignores the tap: nothing is toggled or refreshed, and only
         // the analytics call runs.
         if (softInfo != null && !softInfo.isMust()) {
            softInfo.setChecked(!softInfo.isChecked());
            if (softInfo.getCarDivisionSoftDtoList() != null && !softInfo.getCarDivisionSoftDtoList().isEmpty()) {
               for (CarDivisionSoft divisionSoft : softInfo.getCarDivisionSoftDtoList()) {
                  // Only children that are not mandatory and for which isNewerVersion(vNum,
                  // maxOldVersion) holds follow the group. The rest keep their own state, so
                  // unchecking a group can leave such children checked.
                  if (!divisionSoft.isMust() && StringUtils.isNewerVersion(divisionSoft.getvNum(), divisionSoft.getMaxOldVersion())) {
                     divisionSoft.setChecked(softInfo.isChecked());
                  }
               }
            }

            this.activity.adapter7.notifyDataSetChanged();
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
