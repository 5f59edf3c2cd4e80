/*
 * Handles pin7, which has no partner pin. Checking greens pin7, clears any other checked left pin
 * and any checked right pin, records pin7 as the left pin, notifies pinSelectListener and sets
 * pinMode to 5. Unchecking clears both selections, whitens pin7 and resets the mode only if 5 was
 * active. pin7's text is never set.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * pin7 单引脚选择
 */
public final class PinSelectionHListener implements CompoundButton.OnCheckedChangeListener {

    public final PinSelectionView pinSelectionView;

    public PinSelectionHListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            // The background is changed before the stray pins are cleared, so their handlers run
            // with pin7 already green.
            pinSelectionView.pin7CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            if (pinSelectionView.leftSelectedPin != null && pinSelectionView.leftSelectedPin != pinSelectionView.pin7CheckBox && pinSelectionView.leftSelectedPin.isChecked()) {
                pinSelectionView.leftSelectedPin.setChecked(false);
            }
            // There is no partner to exempt, so any checked right pin is cleared.
            if (pinSelectionView.rightSelectedPin != null && pinSelectionView.rightSelectedPin.isChecked()) {
                pinSelectionView.rightSelectedPin.setChecked(false);
            }
            pinSelectionView.leftSelectedPin = pinSelectionView.pin7CheckBox;

            if (pinSelectionView.pinSelectListener != null) {
                pinSelectionView.pinSelectListener.onPinSelected();
            }
            // The mode is assigned after the callback, so onPinSelected still sees the earlier
            // mode.
            pinSelectionView.pinMode = 5;


        } else {

            // Both selections are cleared without checking which pins own them, because pin7 never
            // shares a selection.
            pinSelectionView.rightSelectedPin = null;
            pinSelectionView.leftSelectedPin = null;
            pinSelectionView.pin7CheckBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);

            // For example, with pinMode 5 the callback fires and the mode becomes -1, but with any
            // other value the mode is left unchanged.
            if (pinSelectionView.pinMode == 5) {
                if (pinSelectionView.pinSelectListener != null) {
                    pinSelectionView.pinSelectListener.onPinSelected();
                }
                pinSelectionView.pinMode = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
