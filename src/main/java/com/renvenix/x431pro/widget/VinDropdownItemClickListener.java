/*
 * Handles a pick from a VinDropdownEditText's VIN list: the chosen VIN replaces the text, the
 * cursor moves to its end, the widget's handler gets message 1, and the pick goes to Sensors Data
 * list tracking.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class VinDropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final VinDropdownEditText vinDropdownEditText;

    public VinDropdownItemClickListener(VinDropdownEditText vinDropdownEditText) {
        this.vinDropdownEditText = vinDropdownEditText;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        vinDropdownEditText.setText(vinDropdownEditText.vinList.get(position));
        // A selection at the string's length puts the cursor after the last character, for example
        // at 17 for a 17-character VIN.
        vinDropdownEditText.setSelection(vinDropdownEditText.vinList.get(position).length());
        // Sent only after text and cursor are set, so the handler sees the new VIN.
        vinDropdownEditText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(adapter, view, position);
    }
}
