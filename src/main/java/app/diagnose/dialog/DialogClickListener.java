/*
 * Click listener for the confirm button of the exit prompt that RemoteDiagHandler shows for
 * message 102. It makes dialogs dismissable again, then reports action 103 to the handler.
 */
package app.diagnose.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogClickListener implements View.OnClickListener {
    public final RemoteDiagHandler handler;

    public DialogClickListener(RemoteDiagHandler remotediaghandler) {
        this.handler = remotediaghandler;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Reset before onDialogAction runs, so a dismissIfAllowed call made while handling action
        // 103 is not blocked.
        this.handler.dismissable = true;
        this.handler.onDialogAction(103);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
