/*
 * On click, reads an AutoCompleteDialog's input field text and passes it to that dialog's
 * onInputCleared, then reports the click to Sensors Data.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener for handling the click event of the input text submit button
 */
public final class TextSubmitClickListener implements View.OnClickListener {
    public final AutoCompleteDialog owner;

    public TextSubmitClickListener(AutoCompleteDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoCompleteDialog dialog = this.owner;
        // The field's contents at click time are handed to onInputCleared, whereas
        // ConfirmTextClickListener hands the same text to onInputEntered.
        String inputText = dialog.inputField.getText().toString();
        dialog.onInputCleared(inputText);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
