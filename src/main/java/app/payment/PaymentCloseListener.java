/*
 * Click handler that closes the payment-mode screen without any result or broadcast, then reports
 * the click to analytics.
 */
package app.payment;

import android.view.View;

import com.renvenix.x431pro.activity.pay.renewals.PaymentModeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PaymentCloseListener implements View.OnClickListener {
    public final PaymentModeActivity activity;

    public PaymentCloseListener(PaymentModeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.finish();
        // Tracking runs after finish, so the click is still recorded while the activity is
        // closing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
