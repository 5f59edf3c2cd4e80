/*
 * Reacts to the pin 1 check box of a PinSelectionView. Checking it selects the pin 1 and pin 9
 * pair, labels them "CAN+" and "CAN-", checks pin 9 if needed, notifies the listener and sets
 * pinMode to 1. Unchecking it clears both labels and the left selection, and sets the mode from
 * whether pin 9 stays checked. Each setChecked call on another box fires that box's listener.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** PIN脚的选择器监听 */
public final class PinCanPlusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PinSelectionView pinView;

    public PinCanPlusCheckedListener(PinSelectionView pinView) {
        this.pinView = pinView;
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Other selected pins are unchecked first, so only the pin 1 and pin 9 pair stays
            // selected.
            if (pinView.leftSelectedPin != null && pinView.leftSelectedPin != pinView.pin1CheckBox) {
                pinView.leftSelectedPin.setChecked(false);
            }
            if (pinView.rightSelectedPin != null && pinView.rightSelectedPin != pinView.pin9CheckBox) {
                pinView.rightSelectedPin.setChecked(false);
            }
            // Both sides are recorded before pin 9 is checked, so any listener set off by that
            // setChecked sees pin 1 as the left selection.
            pinView.leftSelectedPin = pinView.pin1CheckBox;
            pinView.rightSelectedPin = pinView.pin9CheckBox;

            pinView.pin1CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            pinView.pin1CheckBox.setText("CAN+");
            if (!pinView.pin9CheckBox.isChecked()) {
                pinView.pin9CheckBox.setChecked(true);
            }
            pinView.pin9CheckBox.setText("CAN-");
            if (pinView.pinSelectListener != null) {
                pinView.pinSelectListener.onPinSelected();
            }
            pinView.pinMode = 1;
        } else {
            // Only the left side is cleared; pin 9 stays the right selection while it remains
            // checked.
            pinView.leftSelectedPin = null;

            pinView.pin1CheckBox.setText("");
            pinView.pin9CheckBox.setText("");
            pinView.pin1CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // If pin 9 stays checked, the listener is notified and pinMode becomes 6, so the mode
            // 1 test below fails and no second callback fires. If pin 9 is unchecked and the mode
            // was 1, the mode goes to -1 instead.
            if (pinView.pin9CheckBox.isChecked()) {
                if (pinView.pinSelectListener != null) {
                    pinView.pinSelectListener.onPinSelected();
                }
                pinView.pinMode = 6;
            }
            if (pinView.pinMode == 1) {
                if (pinView.pinSelectListener != null) {
                    pinView.pinSelectListener.onPinSelected();
                }
                pinView.pinMode = -1;
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
