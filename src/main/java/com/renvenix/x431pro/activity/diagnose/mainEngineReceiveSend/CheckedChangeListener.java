/*
 * Writes a row checkbox's state into its CanMessageItem.selected, which collectSendItems reads,
 * and then records the change through the analytics tracking helper.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanMessageItem;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CanMessageItem item;

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        item.selected = b;
SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    public CheckedChangeListener(CanMessageItem item) {
        this.item = item;
    }
}
