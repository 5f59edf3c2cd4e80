/*
 * Click handler tied to one MessageDialog: it dismisses that dialog and reports the click to
 * Sensors analytics.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class DismissDialogOnClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public DismissDialogOnClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Uses the dialog captured at construction rather than looking one up.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
