/*
 * Sets the selected flag of every send-table row to the new state of the select-all box and
 * refreshes the table. DeleteSelectedListener later removes rows by that flag.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanMessageItem;

import java.util.List;

public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final CanAnalyzerDditMessageView view;

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<CanMessageItem> messageItems = this.view.sendTableAdapter.items;
        // A null or empty list skips both the loop and the refresh, so only tracking runs.
        if (messageItems != null && messageItems.size() > 0) {
            for (int i = 0; i < messageItems.size(); i++) {
                messageItems.get(i).selected = isChecked;
            }
            this.view.sendTableAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public SelectAllListener(CanAnalyzerDditMessageView canAnalyzerDditMessageView) {
        this.view = canAnalyzerDditMessageView;
    }
}
