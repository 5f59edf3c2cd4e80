package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Passes the input field's text to owner.onInputEntered and then hides the keyboard. An empty
 * field is passed as an empty string.
 */
public final class SubmitTextClickListener implements View.OnClickListener {
    public final AutoCompleteDialog owner;

    public SubmitTextClickListener(AutoCompleteDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.onInputEntered(owner.inputField.getText().toString());
        owner.toggleSoftInput();
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
