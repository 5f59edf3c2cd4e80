/*
 * Closes the MessageDialog it was built with when the attached view is clicked, then reports the
 * click to the analytics helper; VirtualSoftItemClickListener2 uses it for a dialog's cancel
 * button.
 */
package app.diagnose.ui2;

import android.view.View;

import app.dialog.MessageDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DismissClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
}
