/*
 * Handles a tap on a child row of the upgrade list backed by adapter4. It flips that child's
 * checked flag in the adapter's data, refreshes the list, calls the fragment's
 * softItemListener.onConfirm, and then reports the click for analytics.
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

public final class ChildCheckClickListener implements ExpandableListView.OnChildClickListener {
  public final UpgradeFragment activity;

  public ChildCheckClickListener(UpgradeFragment fragment) {
    this.activity = fragment;
  }

  @Override
  @SensorsDataInstrumented
  public final boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
    Logger2.log("dev", "onChildClick enter,groupPosition=" + groupPosition + ",childPos=" + childPosition);
    try {
      // Group and child positions index straight into the adapter's group list and that group's
      // division list. If this lookup throws, for example on an out-of-range index, the catch
      // swallows it and the selection stays as it was.
      CarDivisionSoft divisionSoft = this.activity.adapter4.getGroupList().get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
      divisionSoft.setChecked(!divisionSoft.isChecked());
      this.activity.adapter4.notifyDataSetChanged();
      this.activity.softItemListener.onConfirm();
    } catch (Exception e) {
      e.printStackTrace();
    }

    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(listView, view, groupPosition, childPosition);
    // Returning true marks the child click as handled.
    return true;
  }
}
