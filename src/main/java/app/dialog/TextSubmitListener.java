/*
 * Click listener for an InputDialog that passes the input field's current text to onCancelInput
 * and then hides the keyboard.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 
 * @category 操作按钮监听器
 *
 */
public final class TextSubmitListener implements View.OnClickListener {

    public final InputDialog owner;
    
    public TextSubmitListener(InputDialog owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // The typed text is passed even on this path, so the cancel handler sees what was entered.
        owner.onCancelInput(owner.inputField.getText().toString());
        owner.hideKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
