/*
 * Dismisses the MessageDialog it was built with and records the click through the analytics
 * tracker; BackgroundDiagnoseFragment uses it as the cancel button of its back-key confirmation.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

/**
 * 取消按钮点击
 */
public final class CancelClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public CancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
