/*
 * Click handler that closes a message dialog and opens DiagnoseActivity from the given activity.
 */
package app.inspection;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

import app.util5.AppUtils;

public final class DiagnoseRedirectListener implements View.OnClickListener {
    public final Activity activity;
    public final MessageDialog dialog;

    public DiagnoseRedirectListener(MessageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The dialog is dismissed first. DiagnoseActivity is then started with a null Intent
        // argument, and only after that is the click recorded by SensorsDataAutoTrackHelper.
        this.dialog.dismiss();
        AppUtils.startActivity(this.activity, DiagnoseActivity.class, (android.content.Intent) null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
