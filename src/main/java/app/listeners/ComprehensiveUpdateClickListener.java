/*
 * Click handler that calls handle(true, 2, 1) on the PayErrorHandler instance for the wrapped
 * activity and then records the click. ComprehensiveDiagClickListener makes the same call with 1
 * as the second argument.
 */
package app.listeners;

import android.view.View;

import app.order.cy.PayErrorHandler;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ComprehensiveUpdateClickListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public ComprehensiveUpdateClickListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        PayErrorHandler.getInstance(activity).handle(true, 2, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
