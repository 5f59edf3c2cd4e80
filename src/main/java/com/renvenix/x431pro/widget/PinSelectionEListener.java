/*
 * Keeps the pin12/pin11 pair of a shared PinSelectionView consistent, always acting on pin12 and
 * using buttonView only for tracking. Checking clears stray pins, labels pin12 CAN- and pin11
 * CAN+, forces pin11 on and pin3 off, notifies pinSelectListener and sets pinMode to 4. Unchecking
 * blanks pin12 and resets the mode only if 4 was active.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * pin12(CAN-)引脚选择，与 pin11(CAN+) 配对
 */
public final class PinSelectionEListener implements CompoundButton.OnCheckedChangeListener {

    public final PinSelectionView pinSelectionView;

    public PinSelectionEListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Any other checked left pin is unchecked first; its own listener fires from
            // setChecked and may change shared fields before this handler continues.
            if (pinSelectionView.leftSelectedPin != null && pinSelectionView.leftSelectedPin != pinSelectionView.pin12CheckBox && pinSelectionView.leftSelectedPin.isChecked()) {
                pinSelectionView.leftSelectedPin.setChecked(false);
            }
            if (pinSelectionView.rightSelectedPin != null && pinSelectionView.rightSelectedPin != pinSelectionView.pin11CheckBox && pinSelectionView.rightSelectedPin.isChecked()) {
                pinSelectionView.rightSelectedPin.setChecked(false);
            }
            pinSelectionView.leftSelectedPin = pinSelectionView.pin12CheckBox;
            pinSelectionView.leftSelectedPin.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            pinSelectionView.pin12CheckBox.setText("CAN-");

            // pin11 is checked and recorded only when it is off, so an already selected pin11
            // keeps its existing rightSelectedPin entry.
            if (!pinSelectionView.pin11CheckBox.isChecked()) {
                pinSelectionView.pin11CheckBox.setChecked(true);
                pinSelectionView.rightSelectedPin = pinSelectionView.pin11CheckBox;
            }
            // pin11's label follows its partner: it reads CAN+ beside pin12 here and CAN- beside
            // pin3 in the pin3 handler.
            pinSelectionView.pin11CheckBox.setText("CAN+");

            // pin3 competes for pin11, so it is unchecked to keep one left partner.
            if (pinSelectionView.pin3CheckBox.isChecked()) {
                pinSelectionView.pin3CheckBox.setChecked(false);
            }
            if (pinSelectionView.pinSelectListener != null) {
                pinSelectionView.pinSelectListener.onPinSelected();
            }
            // The mode is assigned after the callback, so onPinSelected observes the prior
            // pinMode.
            pinSelectionView.pinMode = 4;
        } else {
            // The pair is torn down only when pin3 is not holding pin11; otherwise pin11 and both
            // selections remain.
            if (!pinSelectionView.pin3CheckBox.isChecked()) {
                pinSelectionView.leftSelectedPin = null;
                pinSelectionView.rightSelectedPin = null;
                if (pinSelectionView.pin11CheckBox.isChecked()) {
                    pinSelectionView.pin11CheckBox.setChecked(false);
                }
            }
            pinSelectionView.pin12CheckBox.setText("");
            pinSelectionView.pin12CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // For example, when pin3 has already set pinMode to 2, unchecking pin12 leaves the
            // mode unchanged and sends no callback.
            if (pinSelectionView.pinMode == 4) {
                if (pinSelectionView.pinSelectListener != null) {
                    pinSelectionView.pinSelectListener.onPinSelected();
                }
                pinSelectionView.pinMode = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
