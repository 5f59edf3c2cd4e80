/*
 * Click handler that calls handle(true, 1, 1) on the PayErrorHandler instance obtained for the
 * wrapped activity, then records the click. ComprehensiveUpdateClickListener is identical except
 * that it passes 2 instead of 1 as the second argument.
 */
package app.listeners;

import android.view.View;

import app.order.cy.PayErrorHandler;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ComprehensiveDiagClickListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public ComprehensiveDiagClickListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        PayErrorHandler.getInstance(activity).handle(true, 1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
