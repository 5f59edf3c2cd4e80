/*
 * On touch of the VIN field in HealthVehicleInfoFragment, hides the plate keyboard, moves the
 * cursor to the end of the text and shows the VIN keyboard. Returning false lets the field still
 * process the touch.
 */
package app.health.diagnose;

import android.view.MotionEvent;
import android.view.View;

public final class VinTextTouchListener implements View.OnTouchListener {
    public final HealthVehicleInfoFragment fragment;

    public VinTextTouchListener(HealthVehicleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.mPlateKeyboardUtil.hideKeyboard();
        this.fragment.mEdVinInfo.setSelection(this.fragment.mEdVinInfo.length());
        this.fragment.mVinKeyUtil.showKeyboard();
        return false;
    }
}
