/*
 * Click handler for an InputDialog's confirm button that hands the field's text to the dialog and
 * calls no dismiss itself.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确认按钮监听
 */
public final class RenameConfirmListener implements View.OnClickListener {
    public final InputDialog owner;

    public RenameConfirmListener(InputDialog inputDialog) {
        owner = inputDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Confirm passes the entered text to onConfirmInput, then hides the keyboard.
        String text = owner.inputField.getText().toString();
        // The text is passed exactly as typed, without trimming or an empty check.
        owner.onConfirmInput(text);
        owner.hideKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
