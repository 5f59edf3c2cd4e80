/*
 * Confirm-button listener for an InputDialog: it reads the input field's current text, hands it to
 * onConfirmInput, then hides the keyboard.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 
 * @category 确认按钮监听器
 *
 */
public final class TextInputConfirmListener implements View.OnClickListener {

    public final InputDialog owner;
    
    public TextInputConfirmListener(InputDialog owner) {
        this.owner = owner;
    }
    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // The text is read at click time, so an empty field passes an empty string.
        owner.onConfirmInput(owner.inputField.getText().toString());
        owner.hideKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
