/*
 * Click handler for a message dialog button that closes the dialog and opens the diagnose activity
 * with no intent extras.
 */
package app.diagnose4;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import app.util5.AppUtils;

public final class DiagnoseClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    private final Activity activity;

    public DiagnoseClickListener(MessageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The dialog is dismissed before the launch, and the click is reported to the analytics
        // tracker last, after navigation has been requested.
        this.dialog.dismiss();
        AppUtils.startActivity(this.activity, DiagnoseActivity.class, (android.content.Intent) null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
