/*
 * Click handler that gives the fragment's searchSys field focus and toggles the soft keyboard for
 * its window, then reports the click to the analytics tracker.
 */
package app.diagnose.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SoftInputClickListener2 implements View.OnClickListener {
    public final MultiSysDataStreamFragment fragment;

    public SoftInputClickListener2(MultiSysDataStreamFragment multiSysDataStreamFragment) {
        this.fragment = multiSysDataStreamFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Focusability is enabled before requestFocus, and only when the field lacks focus,
        // because requestFocus does nothing on a non-focusable view.
        if (!this.fragment.searchSys.hasFocus()) {
            this.fragment.searchSys.setFocusable(true);
            this.fragment.searchSys.setFocusableInTouchMode(true);
            this.fragment.searchSys.requestFocus();
        }
        ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).toggleSoftInputFromWindow(this.fragment.searchSys.getWindowToken(), 1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
