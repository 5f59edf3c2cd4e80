/*
 * Handles a tap on an entry in a BaseDropDownEditText's dropdown: the chosen string fills the
 * field, its index is stored in selectedPosition, and the optional selectItemCallBack is told. A
 * message then goes to the field's handler, and the tap is reported to Sensors Data analytics.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaseDropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseDropDownEditText editText;

    public BaseDropdownItemClickListener(BaseDropDownEditText dropDownEditText) {
        this.editText = dropDownEditText;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the field's own items list, so that list must match what the dropdown
        // shows.
        String item = this.editText.items.get(position);
        this.editText.selectedPosition = position;
        this.editText.setText(item);
        // Moving the cursor to the end of the new text, for example index 5 for a five-character
        // item, leaves the field ready to be typed into.
        this.editText.setSelection(item.length());
        if (this.editText.selectItemCallBack != null) {
            this.editText.selectItemCallBack.onItemSelected(position, item);
        }
        this.editText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
