/*
 * On any touch of the plate field in HealthVehicleInfoFragment, hides the VIN keyboard, moves the
 * cursor to the end of the plate text and shows the plate keyboard if it is not already visible.
 */
package app.health.diagnose;

import android.view.MotionEvent;
import android.view.View;

import app.keyboard.PlateKeyboardHelper;

public final class PlateTextTouchListener implements View.OnTouchListener {
    public final HealthVehicleInfoFragment fragment;

    public PlateTextTouchListener(HealthVehicleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.mVinKeyUtil.hideKeyboard();
        this.fragment.mEdPlateInfo.setSelection(this.fragment.mEdPlateInfo.length());
        PlateKeyboardHelper plateKeyboardHelper = this.fragment.mPlateKeyboardUtil;
        // Visibility 4 is View.INVISIBLE and 8 is View.GONE; both are switched to 0, View.VISIBLE,
        // and a keyboard that is already visible is left alone.
        switch (plateKeyboardHelper.keyboardView.getVisibility()) {
            case 4:
            case 8:
                plateKeyboardHelper.keyboardView.setVisibility(0);
                break;
        }
        // Returning false lets the field still handle the touch itself.
        return false;
    }
}
