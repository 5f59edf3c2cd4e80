/*
 * Confirm-button handler of the payment-success dialog. It broadcasts "payment_success", then
 * either offers bill input through the fragment's showBillInputDialog or closes the host activity.
 * For the four app variants checked here, the offer depends on the fragment's orderPaid flag from
 * the status query; other variants always get it.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

public final class PaymentSuccessListener implements View.OnClickListener {
    public final PaymentModeFragment paymentFragment;
    /**
     * The only constructor fixes this to true, so each click takes the broadcast branch.
     */
    public final boolean isPaid;

    public PaymentSuccessListener(PaymentModeFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
        this.isPaid = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (isPaid) {
            Context mContext = paymentFragment.mContext;
            Intent payStudusIntent = new Intent("payment_success");
            if (mContext != null)
                mContext.sendBroadcast(payStudusIntent);
            // This is the same four-variant check that shows the bill-info row in
            // PaymentModeFragment.
            if (AppUtils.isDualVersion(paymentFragment.mContext) || AppUtils.isDiagnoseVersion(paymentFragment.mContext)
                    || AppUtils.isDomesticVersion(paymentFragment.mContext) || AppUtils.isDealerVersion(paymentFragment.mContext)) {
                if (paymentFragment.orderPaid) {
                    paymentFragment.showBillInputDialog();
                } else {
                    paymentFragment.getActivity().finish();
                }
            } else {
                paymentFragment.showBillInputDialog();
            }
        } else
            paymentFragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
