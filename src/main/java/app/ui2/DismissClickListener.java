/*
 * Click handler that closes the MessageDialog it was built with and then reports the click to the
 * analytics auto-track helper; FeedbackFragment uses it for a confirmation dialog's cancel button.
 */
package app.ui2;

import android.view.View;

import app.dialog.MessageDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
