/*
 * Opens the soft keyboard on SyteVexMenuFragment's search field. If the field lacks focus, it is
 * made focusable, including in touch mode, and given focus. InputMethodManager is then asked to
 * show the keyboard for that field.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowKeyboardClickListener implements View.OnClickListener {
    public final SyteVexMenuFragment fragment;
    public ShowKeyboardClickListener(SyteVexMenuFragment fragment) { this.fragment = fragment; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Focus is set before the keyboard request, so the keyboard opens for this field. A field
        // that already has focus skips this step.
        if (!fragment.searchEditText.hasFocus()) {
            fragment.searchEditText.setFocusable(true);
            fragment.searchEditText.setFocusableInTouchMode(true);
            fragment.searchEditText.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, the keyboard request is skipped, but the click is
        // still tracked.
        if (imm != null) imm.showSoftInput(fragment.searchEditText, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
