/*
 * Click handler for a FavouriteInputDialog that hides the soft keyboard attached to the dialog's
 * inputEdit field, reaching the InputMethodManager through the dialog's context; the field's text
 * is left unchanged.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class EditorClearClickListener implements View.OnClickListener {
	public final FavouriteInputDialog dialog;

	public EditorClearClickListener(FavouriteInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		String char_seq = this.dialog.inputEdit.getText().toString();
		InputMethodManager imm = (InputMethodManager) this.dialog
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 puts no restriction on hiding the keyboard.
		imm.hideSoftInputFromWindow(
				this.dialog.inputEdit.getWindowToken(), 0);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
