/*
 * Keeps the pin3/pin11 pair of a shared PinSelectionView consistent, always acting on pin3
 * whatever button arrives and using buttonView only for tracking. Checking clears stray pins,
 * labels pin3 CAN+ and pin11 CAN-, forces pin11 on and pin12 off, notifies pinSelectListener and
 * sets pinMode to 2. Unchecking blanks pin3 and resets the mode only if 2 was active.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * CAN+引脚选择
 */
public final class PinCanPlusCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PinSelectionView pinSelectionView;

    public PinCanPlusCheckListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // setChecked fires the other box's own listener, so sibling handlers may run inside
            // this one.
            if (pinSelectionView.leftSelectedPin != null && pinSelectionView.leftSelectedPin != pinSelectionView.pin3CheckBox && pinSelectionView.leftSelectedPin.isChecked()) {
                pinSelectionView.leftSelectedPin.setChecked(false);
            }
            if (pinSelectionView.rightSelectedPin != null && pinSelectionView.rightSelectedPin != pinSelectionView.pin11CheckBox && pinSelectionView.rightSelectedPin.isChecked()) {
                pinSelectionView.rightSelectedPin.setChecked(false);
            }
            pinSelectionView.leftSelectedPin = pinSelectionView.pin3CheckBox;
            pinSelectionView.leftSelectedPin.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            pinSelectionView.pin3CheckBox.setText("CAN+");

            // pin11 is checked and recorded as the right pin only when it is off; if it is already
            // on, rightSelectedPin stays as it was.
            if (!pinSelectionView.pin11CheckBox.isChecked()) {
                pinSelectionView.pin11CheckBox.setChecked(true);
                pinSelectionView.rightSelectedPin = pinSelectionView.pin11CheckBox;
            }
            pinSelectionView.pin11CheckBox.setText("CAN-");

            // pin12 also pairs with pin11, so it is turned off to leave pin3 as the only left
            // partner.
            if (pinSelectionView.pin12CheckBox.isChecked()) {
                pinSelectionView.pin12CheckBox.setChecked(false);
            }
            if (pinSelectionView.pinSelectListener != null) {
                pinSelectionView.pinSelectListener.onPinSelected();
            }
            // The mode is set after notifying, so onPinSelected still sees the previous pinMode.
            pinSelectionView.pinMode = 2;
        } else {
            // Selections and pin11 are cleared only when pin12 is off, because pin12 may still be
            // paired with pin11.
            if (!pinSelectionView.pin12CheckBox.isChecked()) {
                pinSelectionView.leftSelectedPin = null;
                pinSelectionView.rightSelectedPin = null;
                if (pinSelectionView.pin11CheckBox.isChecked()) {
                    pinSelectionView.pin11CheckBox.setChecked(false);
                }
            }
            pinSelectionView.pin3CheckBox.setText("");
            pinSelectionView.pin3CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // For example, when pin12 has already set pinMode to 4, unchecking pin3 leaves that
            // mode alone and sends no notification.
            if (pinSelectionView.pinMode == 2) {
                if (pinSelectionView.pinSelectListener != null) {
                    pinSelectionView.pinSelectListener.onPinSelected();
                }
                pinSelectionView.pinMode = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
