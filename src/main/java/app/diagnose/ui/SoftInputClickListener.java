/*
 * On a click, makes the owner's search field focusable and focused if it is not already, then
 * toggles the soft keyboard for that field's window, and finally reports the click to the
 * analytics helper.
 */
package app.diagnose.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SoftInputClickListener implements View.OnClickListener {
    public final MultiSysDataStreamFragment owner;

    public SoftInputClickListener(MultiSysDataStreamFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (!this.owner.searchDs.hasFocus()) {
            this.owner.searchDs.setFocusable(true);
            this.owner.searchDs.setFocusableInTouchMode(true);
            this.owner.searchDs.requestFocus();
        }

        InputMethodManager imm = (InputMethodManager) this.owner.getActivity().getSystemService("input_method");
        // Both flags are 1, which is SHOW_IMPLICIT for showing and HIDE_IMPLICIT_ONLY for hiding,
        // so this toggle does not close a keyboard that was opened explicitly.
        imm.toggleSoftInputFromWindow(this.owner.searchDs.getWindowToken(), 1, 1);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
