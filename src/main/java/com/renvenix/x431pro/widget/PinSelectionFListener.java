/*
 * Keeps the pin6/pin14 pair of a shared PinSelectionView consistent, always acting on pin6.
 * Checking clears stray pins, labels pin6 CAN+ and pin14 CAN-, forces pin14 on, notifies
 * pinSelectListener and sets pinMode to 3. Unchecking clears both selections, turns pin14 off,
 * blanks pin6 and resets the mode only if 3 was active.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * pin6(CAN+)引脚选择，与 pin14(CAN-) 配对
 */
public final class PinSelectionFListener implements CompoundButton.OnCheckedChangeListener {

    public final PinSelectionView pinSelectionView;

    public PinSelectionFListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // setChecked on the old pin fires that box's own listener, which may rewrite the
            // shared selections before the next line runs.
            if (pinSelectionView.leftSelectedPin != null && pinSelectionView.leftSelectedPin != pinSelectionView.pin6CheckBox && pinSelectionView.leftSelectedPin.isChecked()) {
                pinSelectionView.leftSelectedPin.setChecked(false);
            }
            if (pinSelectionView.rightSelectedPin != null && pinSelectionView.rightSelectedPin != pinSelectionView.pin14CheckBox && pinSelectionView.rightSelectedPin.isChecked()) {
                // pin14 is kept because it is pin6's partner, and any other checked right pin is
                // dropped.
                pinSelectionView.rightSelectedPin.setChecked(false);
            }
            pinSelectionView.leftSelectedPin = pinSelectionView.pin6CheckBox;
            pinSelectionView.leftSelectedPin.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            pinSelectionView.pin6CheckBox.setText("CAN+");
            // pin14 is set and recorded only if it is off, so a pin14 that is already checked
            // keeps its current entry.
            if (!pinSelectionView.pin14CheckBox.isChecked()) {
                pinSelectionView.pin14CheckBox.setChecked(true);
                pinSelectionView.rightSelectedPin = pinSelectionView.pin14CheckBox;
            }
            pinSelectionView.pin14CheckBox.setText("CAN-");

            // This pair leaves pin3, pin11 and pin12 alone here, and only the stray checks above
            // can clear them.
            if (pinSelectionView.pinSelectListener != null) {
                pinSelectionView.pinSelectListener.onPinSelected();
            }
            // It is assigned after the callback, so the listener still sees the old mode.
            pinSelectionView.pinMode = 3;
        } else {
            // Both selections are cleared without the partner check used by the pin3 and pin12
            // handlers, because pin6 is pin14's only left partner.
            pinSelectionView.leftSelectedPin = null;
            pinSelectionView.rightSelectedPin = null;
            if (pinSelectionView.pin14CheckBox.isChecked()) {
                pinSelectionView.pin14CheckBox.setChecked(false);
            }
            pinSelectionView.pin6CheckBox.setText("");
            pinSelectionView.pin6CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // For example, when pin6 unchecks after pin7 has set pinMode to 5, the mode stays at 5
            // and no callback is sent.
            if (pinSelectionView.pinMode == 3) {
                if (pinSelectionView.pinSelectListener != null) {
                    pinSelectionView.pinSelectListener.onPinSelected();
                }
                pinSelectionView.pinMode = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
