/*
 * Click listener that passes the current text of an InputDialog's input field to that dialog's
 * onCancelInput and then records the click for analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TextSubmitListener2 implements View.OnClickListener {
    public final InputDialog inputDialog;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        InputDialog id = inputDialog;
        // The text is read at click time, so it reflects the latest edit.
        id.onCancelInput(id.inputField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public TextSubmitListener2(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }
}
