/*
 * Reacts to the pin 9 check box of a PinSelectionView. It updates the box's background, unchecks
 * any other selected pin on either side and records pin 9 as the right-hand selection. pinMode,
 * the selected pins and pinSelectListener are state on the view that PinCanPlusCheckedListener
 * also writes.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** CAN-的选择器监听 */
public final class PinCanMinusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PinSelectionView pinView;

    public PinCanMinusCheckedListener(PinSelectionView pinView) {
        this.pinView = pinView;
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pinView.pin9CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            // Any left pin other than pin 1 is unchecked, and setChecked(false) on a checked box
            // fires that box's own listener.
            if (pinView.leftSelectedPin != null && pinView.leftSelectedPin != pinView.pin1CheckBox) {
                pinView.leftSelectedPin.setChecked(false);
            }
            if (pinView.rightSelectedPin != null && pinView.rightSelectedPin != pinView.pin9CheckBox) {
                pinView.rightSelectedPin.setChecked(false);
            }
            pinView.rightSelectedPin = pinView.pin9CheckBox;
            // Only when pin 9 is checked without pin 1 does this notify the listener and set
            // pinMode to 6.
            if (!pinView.pin1CheckBox.isChecked()) {
                if (pinView.pinSelectListener != null) {
                    pinView.pinSelectListener.onPinSelected();
                }
                pinView.pinMode = 6;
            }
        } else {
            pinView.rightSelectedPin = null;
            pinView.pin9CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // Unchecking pin 9 also unchecks pin 1, which runs pin 1's listener for its unchecked
            // state.
            if (pinView.pin1CheckBox.isChecked()) {
                pinView.pin1CheckBox.setChecked(false);
            }

            // The listener is notified and pinMode is reset to -1 only when the mode was 6, so
            // clearing from any other mode gives no callback.
            if (pinView.pinMode == 6) {
                if (pinView.pinSelectListener != null) {
                    pinView.pinSelectListener.onPinSelected();
                }
                pinView.pinMode = -1;
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
