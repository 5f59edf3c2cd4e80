/*
 * Click listener that reports the dialog's currently selected text through onOptionSelected, then
 * closes the dialog and records the click for analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener7 implements View.OnClickListener {
    public final SnSelectDialog dialog;

    public DismissClickListener7(SnSelectDialog mDialog) {
        dialog = mDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The choice is reported before dismiss, while the dialog is still open.
        dialog.onOptionSelected(dialog.selectedText);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
