package payment;

import android.view.View;

import com.renvenix.x431pro.activity.pay.BaseQrCodeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Yes, I have paid" in the unpaid-order dialog: the order is queried again as paid.
 */
public final class PayDialogConfirmListener implements View.OnClickListener {
    public final BaseQrCodeActivity activity;

    public PayDialogConfirmListener(BaseQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.isPaid = true;
        activity.startPollingOrder();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
