/*
 * Click listener that closes a given MessageDialog and then reports the click to auto-tracking;
 * CircuitDiagramFragment2 uses it as the "no" button of its clear-history prompt.
 */
package app.diagnose.ui2;

import android.view.View;

import app.dialog.MessageDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击后直接关闭对话框
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    private final MessageDialog dialog;

    public DismissDialogClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
