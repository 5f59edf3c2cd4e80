/*
 * Click handler that cancels the timeoutTask of the BaseWaitingDialog given at construction, then
 * records the click for analytics. It does not dismiss or hide the dialog itself.
 */
package app.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OuterClickListener implements View.OnClickListener {
    public final BaseWaitingDialog dialog;

    public OuterClickListener(BaseWaitingDialog baseWaitingDialog) {
        this.dialog = baseWaitingDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.timeoutTask.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
