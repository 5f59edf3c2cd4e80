/*
 * Confirm-button handler for a TipDialog. It closes the dialog first and then passes the owning
 * holder's softDialog to SoftwareDetailFragment.onConfirmClicked.
 */
package app.diagnose.ui2;

import android.view.View;

import app.dialog.TipDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final VersionSelectHolder owner;
    public final TipDialog dialog;

    public DialogConfirmClickListener(VersionSelectHolder owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        dialog.dismiss();
        // Runs after dismiss, so any new dialog this call shows is not hidden behind the tip
        // dialog.
        SoftwareDetailFragment.onConfirmClicked(owner.softDialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
