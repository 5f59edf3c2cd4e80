package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The start button of SpecificTestFragment: answers the vehicle software with its button 0
 * ("82" {0, 0, 0, 0}), which starts the test.
 */
public final class DiagStartClickListener implements View.OnClickListener {
    public final SpecificTestFragment owner;

    public DiagStartClickListener(SpecificTestFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        DiagnoseBusiness.sendFeedback("82", new byte[]{0, 0, 0, 0});
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
