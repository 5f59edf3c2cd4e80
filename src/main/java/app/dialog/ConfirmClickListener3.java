/*
 * Passes the input dialog's current text to its confirm callback on click, then hides the keyboard
 * and records the click for analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final  class ConfirmClickListener3 implements View.OnClickListener  {
	public final InputDialog owner;

	public ConfirmClickListener3(InputDialog owner) {
		this.owner = owner;
	}
	@SensorsDataInstrumented
    @Override
	public void onClick(View v) {
        // The text is read at click time, so edits made just before confirming are included.
        owner.onConfirmInput(owner.inputField.getText().toString());
        owner.hideKeyboard();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
