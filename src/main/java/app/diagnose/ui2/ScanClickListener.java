/*
 * Click handler for a dialog button, holding the DiagnoseFragment whose activity launches the
 * scanner.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Opens the code scanner for a result and closes the dialog.
public final class ScanClickListener implements View.OnClickListener {
    public final DiagnoseFragment host;
    public final MessageDialog dialog;

    public ScanClickListener(DiagnoseFragment host, MessageDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 5);
        // The host's activity starts the scanner, so the result with request code 16 goes to that
        // activity's onActivityResult.
        host.getActivity().startActivityForResult(intent, 16);
        // Dismissed only after the launch call.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
