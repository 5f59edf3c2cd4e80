/*
 * Forwards a tap to the given RegisterPrompt's onLogin and then reports the click to Sensors Data
 * auto-tracking once that call returns.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public final RegisterPrompt dialog;

    public ConfirmClickListener2(RegisterPrompt dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        dialog.onLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
