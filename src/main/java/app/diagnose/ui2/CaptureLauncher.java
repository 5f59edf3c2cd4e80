/*
 * Handles a message dialog button by starting the QR code scanner for the car icon fragment and
 * then closing the dialog.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the QR code scanner and dismisses the dialog.
 */
public final class CaptureLauncher implements View.OnClickListener {
        public final CarIconFragmentForAll fragment;
        public final MessageDialog dialog;

        public CaptureLauncher(CarIconFragmentForAll fragment, MessageDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
            intent.putExtra("target_code_num", 5);
            // The scan is started through the activity, not the fragment, so the result for
            // request code 16 arrives in the activity's onActivityResult and not the fragment's.
            fragment.getActivity().startActivityForResult(intent, 16);
            dialog.dismiss();
            // The click is reported to the analytics helper only after the scanner is launched and
            // the dialog is dismissed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
