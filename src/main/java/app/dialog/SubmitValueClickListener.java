package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler that passes the input field's current text to owner.onInputCleared and then
 * hides the keyboard.
 */
public final class SubmitValueClickListener implements View.OnClickListener {
    public final AutoCompleteDialog owner;

    public SubmitValueClickListener(AutoCompleteDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.onInputCleared(owner.inputField.getText().toString());
        owner.toggleSoftInput();
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
