/*
 * When a row of the dropdown's list is tapped, puts that row's text and its mapped value into the
 * dropdown's fields and signals the dropdown's handler.
 */
package app.ecu.download;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.onlineprogramming_cc.ECUDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class EcuItemClickListener implements AdapterView.OnItemClickListener {
    // 下拉框
    public final ECUDropdownEditText dropdownView;

    public EcuItemClickListener(final ECUDropdownEditText dropdownView) {
        this.dropdownView = dropdownView;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes itemList directly, so the list adapter must show itemList in the
        // same order.
        dropdownView.setText(dropdownView.itemList.get(position));
        dropdownView.valueText.setText(dropdownView.valueMapper.map(dropdownView.itemList.get(position)));
        // Message 1 is sent only after both texts are set, so its handler reads the new selection.
        dropdownView.handler.sendEmptyMessage(1);
        // The analytics hook runs last and does not change the selection.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
