/*
 * Flips the soft keyboard for HostFragment's edit text. If the field has no focus, it is made
 * focusable, including in touch mode, and given focus. InputMethodManager then toggles the input
 * window using the field's window token.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToggleKeyboardClickListener implements View.OnClickListener {
    public final HostFragment fragment;
    public ToggleKeyboardClickListener(HostFragment fragment) { this.fragment = fragment; }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Focus comes first, so the toggle acts on this field's window.
        if (!fragment.mEditText.hasFocus()) {
            fragment.mEditText.setFocusable(true);
            fragment.mEditText.setFocusableInTouchMode(true);
            fragment.mEditText.requestFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show flag 1 is SHOW_IMPLICIT and hide flag 1 is HIDE_IMPLICIT_ONLY. A keyboard opened by
        // one click can therefore be hidden by the next.
        inputMethodManager.toggleSoftInputFromWindow(fragment.mEditText.getWindowToken(), 1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
