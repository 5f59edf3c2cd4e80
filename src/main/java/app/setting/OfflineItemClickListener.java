/*
 * Flips the checked state of the tapped offline feedback record, then counts all checked records
 * to choose between the two labels of the bottom-right select button. It reads and changes the
 * items held by the fragment's adapter directly.
 */
package app.setting;

import feedback.OfflineFeedbackFragment;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.adapter.BaseViewHolderAdapter;
import app.adapter.OfflineFeedbackAdapter;

public final class OfflineItemClickListener implements AdapterView.OnItemClickListener {

  public final OfflineFeedbackFragment parent;

  @Override
  @SensorsDataInstrumented
  public final void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
      OfflineFeedbackAdapter adapter = parent.adapter;
      // list positions are offset by one leading row
      int itemPosition = position - 1;

      // The size check stops taps past the end of the items from toggling anything; for example,
      // position 3 maps to index 2 and toggles only if at least three items exist.
      List<OfflineFeedbackItem> items = adapter.items;
      //检查当前position是否在items范围内
      if (items != null && items.size() > itemPosition) {
          //对当前点击的item记录相反的选择状态
          boolean checked = !((OfflineFeedbackItem) adapter.items.get(itemPosition)).isChecked();
          ((OfflineFeedbackItem) adapter.items.get(itemPosition)).setChecked(checked);
          // Redraws the rows so the new check state appears.
          adapter.notifyDataSetChanged();
      }

      BaseViewHolderAdapter baseAdapter = parent.adapter;
      int checkedCount = 0;
      // The count covers every item, not just the tapped one, so it stays correct after earlier
      // changes.
      for (int index = 0; index < baseAdapter.items.size(); index++) {
          if (((OfflineFeedbackItem) baseAdapter.items.get(index)).isChecked()) {
              checkedCount++;
          }
      }

      //当全选时，将底部右边按钮变为取消全选
      if (checkedCount == parent.adapter.getCount() - 1) {
          // The checked count is compared with the adapter count minus one; if getCount() returns
          // 6, five checked items choose this branch. The two string arguments are passed in
          // opposite order in the two branches.
          parent.resetBottomRightViewTextByStrId(parent.bottomRightView, parent.getString(R.string.common_select), parent.getString(R.string.common_unselect));
      } else {
          parent.resetBottomRightViewTextByStrId(parent.bottomRightView, parent.getString(R.string.common_unselect), parent.getString(R.string.common_select));
      }
      // The tracker receives the raw list position, not the shifted item index.
      SensorsDataAutoTrackHelper.trackListView(listView, itemView, position);
  }

    public OfflineItemClickListener(OfflineFeedbackFragment parent) {
        this.parent = parent;
    }
}
