/*
 * Routes a click to the register prompt's onRegister handler, then records the click with the
 * Sensors Data autotrack helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterPrompt host;

    public RegisterClickListener(RegisterPrompt promptHost) {
        host = promptHost;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        host.onRegister();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
