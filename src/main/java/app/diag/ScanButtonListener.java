/*
 * Click handler for a CommonDialog button: it starts CaptureActivity for a result, closes the
 * dialog, then passes the click to the auto-track helper.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.CommonDialog;

public final class ScanButtonListener implements View.OnClickListener {

    public final Context context;
    public final CommonDialog dialog;

    public ScanButtonListener(Context context, CommonDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // context must be an Activity, because it is cast for startActivityForResult. That
        // activity's onActivityResult receives request code 6260, and the extra target_code_num is
        // fixed at 5.
        Intent scan = new Intent(context, CaptureActivity.class);
        scan.putExtra("target_code_num", 5);
        ((Activity) context).startActivityForResult(scan, 6260);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
