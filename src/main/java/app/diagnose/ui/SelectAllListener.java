/*
 * Applies the select-all checkbox state to the send-data checkboxes of a CanReceiveSendFragment's
 * MainEngineSendDataContainer, first the visible ones in the item layout and then every box in its
 * checkBoxes list.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.MainEngineSendDataContainer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发送数据选择全选监听事件
 */
public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * mainEngineFragment
     */
    public final CanReceiveSendFragment owner;

    /**
     * owner and its sendDataContainer must be non-null by the first check change, since
     * onCheckedChanged dereferences both.
     */
    public SelectAllListener(CanReceiveSendFragment mainEngineFragment) {
        owner = mainEngineFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MainEngineSendDataContainer sendData = owner.sendDataContainer;
        // 列表中可见的选择框全部选中或取消
        for (int listPosition = 0; listPosition < sendData.itemLayout.getChildCount(); listPosition++) {
            CheckBox itemCheck = sendData.itemLayout.getChildAt(listPosition).findViewById(R.id.cbox_item);
            // Rows without a cbox_item checkbox, or whose checkbox is hidden or gone, keep their
            // current state.
            if (itemCheck != null && itemCheck.getVisibility() == View.VISIBLE) {
                itemCheck.setChecked(isChecked);
            }
        }
        // 其余选择框全部选中或取消
        for (int index = 0; index < sendData.checkBoxes.size(); index++) {
            // Boxes in this list are set regardless of visibility.
            CheckBox txUint = sendData.checkBoxes.get(index);
            txUint.setChecked(isChecked);
        }
        // Tracking is reported after all boxes have been updated.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

}
