/*
 * Click handler that launches CaptureActivity for a result and then closes the dialog. The stored
 * context is cast to Activity to start it, so it must be an Activity. That Activity receives the
 * reply under request code 6260.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.CommonDialog;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ScanVinClickListener implements View.OnClickListener {
    public final Context context;
    public final CommonDialog dialog;

    public ScanVinClickListener(Context context, CommonDialog commonDialog) {
        this.context = context;
        this.dialog = commonDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, CaptureActivity.class);
        intent.putExtra("target_code_num", 3);
        ((Activity) this.context).startActivityForResult(intent, 6260);
        // The dialog is dismissed only after the capture screen has been requested, and the click
        // is reported to the SensorsData helper last.
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
