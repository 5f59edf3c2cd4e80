/*
 * Handles pin14, the right half of the pin6 pair. Checking clears any other checked left or right
 * pin, greens pin14, records it as the right pin and checks pin6 if it is off, which leaves
 * labels, pinMode and the callback to pin6's handler. Unchecking blanks pin14 and turns pin6 off.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * pin14 引脚选择，与 pin6 配对
 */
public final class PinSelectionGListener implements CompoundButton.OnCheckedChangeListener {

    public final PinSelectionView pinSelectionView;

    public PinSelectionGListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // pin6 is exempt because it is the partner this handler is about to check.
            if (pinSelectionView.leftSelectedPin != null && pinSelectionView.leftSelectedPin != pinSelectionView.pin6CheckBox && pinSelectionView.leftSelectedPin.isChecked()) {
                pinSelectionView.leftSelectedPin.setChecked(false);
            }
            if (pinSelectionView.rightSelectedPin != null && pinSelectionView.rightSelectedPin != pinSelectionView.pin14CheckBox && pinSelectionView.rightSelectedPin.isChecked()) {
                pinSelectionView.rightSelectedPin.setChecked(false);
            }
            pinSelectionView.pin14CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            pinSelectionView.rightSelectedPin = pinSelectionView.pin14CheckBox;
            // setChecked(true) fires pin6's own listener, which can set the selections, labels and
            // mode for the pair.
            if (!pinSelectionView.pin6CheckBox.isChecked()) {
                pinSelectionView.pin6CheckBox.setChecked(true);
            }
        } else {
            pinSelectionView.pin14CheckBox.setText("");
            pinSelectionView.pin14CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // Turning pin6 off makes its handler clear the pair and reset pinMode, if that handler
            // is attached.
            if (pinSelectionView.pin6CheckBox.isChecked()) {
                pinSelectionView.pin6CheckBox.setChecked(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
