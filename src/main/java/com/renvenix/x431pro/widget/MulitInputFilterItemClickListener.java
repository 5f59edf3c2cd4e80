/*
 * Handles a pick from the prefix drop-down of a MulitInputFilterTextView. The chosen string is
 * written into the callback's prefix field and into the matching item of the filter panel, then
 * focus and the soft keyboard are dropped. For the panel type code "2920", the panel is also reset
 * and asked for data again. When no prefix listener is set, only the tracking runs.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import app.diagnose.ui.ProductFilterPanel;
import device.DeviceUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MulitInputFilterItemClickListener implements AdapterView.OnItemClickListener {
    public final MulitInputFilterTextView filterView;

    public MulitInputFilterItemClickListener(MulitInputFilterTextView filterView) {
        this.filterView = filterView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MulitInputFilterTextView.PrefixSelectedListener listener = filterView.prefixSelectedListener;
        if (listener != null) {
            // The position indexes the filtered list while a filter is active, and the full list
            // otherwise, so it must line up with what the drop-down is showing.
            String selectValue = (filterView.filtered ? filterView.filteredItems : filterView.allItems).get(position);
            ProductFilterPanel.FilterAdapter.FilterItemCallback callback =
                    (ProductFilterPanel.FilterAdapter.FilterItemCallback) listener;
            callback.prefixView.setText(selectValue);
            // The item index picks which panel item receives the new prefix, so the view text and
            // the stored item stay in step.
            callback.adapter.panel.items.get(callback.itemIndex).setPrefix(selectValue);
            callback.prefixView.clearFocus();
            DeviceUtils.hideSoftInput(callback.prefixView);
            if (callback.adapter.panel.typeCode.equals("2920")) {
                ProductFilterPanel panel = callback.adapter.panel;
                int rowIndex = callback.rowIndex;
                // resetState runs before requestData, which is given the row index, 1 and the
                // panel's current data.
                panel.resetState();
                panel.requestData(rowIndex, 1, panel.currentData);
            }
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
