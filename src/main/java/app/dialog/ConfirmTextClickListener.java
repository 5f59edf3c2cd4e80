/*
 * On click, reads the current text of an AutoCompleteDialog's input field and hands it to that
 * dialog's onInputEntered, then reports the click to Sensors Data.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener for handling the confirm button click event
 */
public final class ConfirmTextClickListener implements View.OnClickListener {
    public final AutoCompleteDialog owner;

    public ConfirmTextClickListener(AutoCompleteDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoCompleteDialog dialog = this.owner;
        // The text is read at click time, not when the listener is built, so it holds whatever the
        // field contains at the moment of the click.
        String inputText = dialog.inputField.getText().toString();
        dialog.onInputEntered(inputText);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
