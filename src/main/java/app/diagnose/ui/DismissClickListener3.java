/*
 * Click listener for the auto-code fragment's download dialog. It closes the dialog, then ends the
 * diagnose controller flow with result code 7 and an empty string.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DiagnoseController;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener3 implements View.OnClickListener{
    public final AutoCodeDiagnoseFragment owner;
    public DismissClickListener3(AutoCodeDiagnoseFragment owner){
        this.owner=owner;
    }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.downloadDialog.dismiss();
        // The dialog is dismissed first, so it is already gone when the controller finishes the
        // flow.
        DiagnoseController.getInstance().finishForResult(7, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
