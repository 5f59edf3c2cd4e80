/*
 * Handles a tap on a dialog button by starting the scanner screen for a result and then closing
 * the dialog that held the button. The scan result goes to the host activity under request code
 * 16, so that activity's result handler has to check for that code.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class CaptureClickListener implements View.OnClickListener {

    public final DiagnoseFragment fragment;
    public final MessageDialog dialog;

    public CaptureClickListener(DiagnoseFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        // The extra is read by the scanner screen, and the value 3 is not interpreted here.
        intent.putExtra("target_code_num", 3);
        fragment.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
