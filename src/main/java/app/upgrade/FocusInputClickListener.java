/*
 * Click handler that focuses the UpgradeFragment's search field and opens the soft keyboard for
 * it.
 */
package app.upgrade;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FocusInputClickListener implements View.OnClickListener {
    public final UpgradeFragment upgradeActivity;
    public FocusInputClickListener(final UpgradeFragment upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @SensorsDataInstrumented
    public final void onClick( final View view) {
        // Focusability is switched on and focus requested only when the field is not already
        // focused, so repeated taps only re-show the keyboard.
        if (!this.upgradeActivity.searchEditText.hasFocus()) {
            this.upgradeActivity.searchEditText.setFocusable(true);
            this.upgradeActivity.searchEditText.setFocusableInTouchMode(true);
            this.upgradeActivity.searchEditText.requestFocus();
        }
        ((InputMethodManager)this.upgradeActivity.getActivity().getSystemService("input_method")).showSoftInput((View)this.upgradeActivity.searchEditText, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
