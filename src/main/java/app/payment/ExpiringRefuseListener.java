/*
 * Click handler for declining payment of an expiring item: it broadcasts the
 * "pay_refused_Expiring" action to any receivers and then closes the payment-mode screen.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.pay.renewals.PaymentModeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExpiringRefuseListener implements View.OnClickListener {
    public final PaymentModeActivity activity;

    public ExpiringRefuseListener(PaymentModeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Context mContext = activity.context;
        Intent payRefuseIntent = new Intent("pay_refused_Expiring");
        // With no context the broadcast is skipped, but the activity is still finished below.
        if (mContext != null)
            mContext.sendBroadcast(payRefuseIntent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
