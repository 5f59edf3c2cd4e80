/*
 * Click handler for a CustomInputDialog's report button that sends a fixed report request through
 * the dialog's report group host.
 */
package app.dialog;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 上报按钮点击事件监听
 */
public final class ReportClickListener implements View.OnClickListener {
    public final CustomInputDialog owner;

    public ReportClickListener(CustomInputDialog customInputDialog) {
        this.owner = customInputDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View arg0) {
        // The owner is later cast to DiagnoseController.ReportGroup.DiagnoseReportItem to reach
        // group.host; any other CustomInputDialog throws ClassCastException there. The sendReport
        // arguments are fixed and do not depend on the typed input.
        CustomInputDialog dialog = this.owner;
        dialog.inputEdit.getText().toString();
        ((DiagnoseController.ReportGroup.DiagnoseReportItem) dialog).group.host.sendReport("76", "00", 3);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
}
