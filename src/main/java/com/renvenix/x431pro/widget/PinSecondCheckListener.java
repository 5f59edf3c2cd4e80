/*
 * Handles pin11, the right pin shared by the pin3 and pin12 pairs. Checking clears any other
 * checked left or right pin, then greens pin11 and records it as the right pin without touching
 * labels, pinMode or the listener. Unchecking blanks pin11 and unchecks pin3 and pin12, which
 * drops whichever left pin relied on it.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * pin11 引脚选择，与 pin3 或 pin12 配对
 */
public final class PinSecondCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PinSelectionView pinSelectionView;

    public PinSecondCheckListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // pin3 and pin12 are both valid partners for pin11, so neither one is cleared here.
            if (pinSelectionView.leftSelectedPin != null && pinSelectionView.leftSelectedPin != pinSelectionView.pin3CheckBox && pinSelectionView.leftSelectedPin != pinSelectionView.pin12CheckBox && pinSelectionView.leftSelectedPin.isChecked()) {
                pinSelectionView.leftSelectedPin.setChecked(false);
            }
            if (pinSelectionView.rightSelectedPin != null && pinSelectionView.rightSelectedPin != pinSelectionView.pin11CheckBox && pinSelectionView.rightSelectedPin.isChecked()) {
                pinSelectionView.rightSelectedPin.setChecked(false);
            }
            pinSelectionView.pin11CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            // leftSelectedPin is not set here; it stays whatever the pin3 or pin12 handler
            // recorded.
            pinSelectionView.rightSelectedPin = pinSelectionView.pin11CheckBox;
        } else {
            // pin11 takes its CAN label from whichever partner handler ran, so clearing it here
            // leaves no stale label.
            pinSelectionView.pin11CheckBox.setText("");
            pinSelectionView.pin11CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            if (pinSelectionView.pin3CheckBox.isChecked()) {
                pinSelectionView.pin3CheckBox.setChecked(false);
            }
            if (pinSelectionView.pin12CheckBox.isChecked()) {
                pinSelectionView.pin12CheckBox.setChecked(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
