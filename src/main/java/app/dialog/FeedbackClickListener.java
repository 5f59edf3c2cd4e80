/*
 * Click handler for a FeedbackDialog's confirm tap: it reads the dialog's input text, requires the
 * dialog reference to be non-null and reports the click to Sensors Data auto-tracking.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackDialog dialog;

    public FeedbackClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        dialog.inputEdit.getText().toString();
        Objects.requireNonNull(dialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
