/*
 * Click handler that starts CaptureActivity with extra "target_code_num" = 3, for a result under
 * request code 16. It then dismisses the dialog and reports the click.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ScanClickListener2 implements View.OnClickListener {
    public final CarIconFragmentForAll fragment;
    public final MessageDialog dialog;

    public ScanClickListener2(CarIconFragmentForAll fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 3);
        // Started from the activity, so the result for code 16 reaches the activity's
        // onActivityResult rather than going straight to the fragment.
        fragment.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
