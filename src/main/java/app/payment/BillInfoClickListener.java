/*
 * Click handler that moves from the payment-mode screen to the bill-info screen for the same
 * order. It passes the activity's order number under the "orderNO" key, closes the payment-mode
 * screen, and then reports the click to analytics.
 */
package app.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.pay.renewals.BillInfoActivity;
import com.renvenix.x431pro.activity.pay.renewals.PaymentModeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BillInfoClickListener implements View.OnClickListener {
    public final PaymentModeActivity activity;

    public BillInfoClickListener(PaymentModeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(activity.context,BillInfoActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("orderNO", activity.orderNo);
        intent.putExtras(bundle);
        // The bill-info screen is started before this activity finishes, so it takes the place of
        // the payment screen instead of sitting behind it.
        activity.startActivity(intent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
