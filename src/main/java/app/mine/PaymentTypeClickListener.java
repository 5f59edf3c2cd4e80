/*
 * Click handler that starts payment for one order in OrderFragment. PayPal counts as available
 * when noPaypal is false. Card payment counts as available when noCreditCard is false or
 * isAustriaEobdEnabled() is true. With both available, a dialog lets the user pick one.
 */
package app.mine;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.address.OrderInfo;
import app.dialog.MessageDialog;

/**
 * 下单Fragment中选择支付方式的监听器，两种支付方式都可用时弹出选择对话框
 */
public final class PaymentTypeClickListener implements View.OnClickListener {
    public final OrderFragment fragment;
    public final OrderInfo order;

    public PaymentTypeClickListener(OrderFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    public void onClick(View view) {
        if (!GDApplication.noPaypal && (!GDApplication.noCreditCard || GDApplication.isAustriaEobdEnabled())) {
            final MessageDialog dialog = new MessageDialog(this.fragment.mContext);
            dialog.setContentView(R.layout.select_payment_type);
            // Touching outside the dialog cancels it without starting any payment.
            dialog.setCanceledOnTouchOutside(true);
            ((TextView) dialog.findViewById(R.id.paypal)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // PayPal is started with the order id, while the card path uses the order
                    // serial number.
                    OrderFragment.startPaypalPayment(PaymentTypeClickListener.this.fragment, PaymentTypeClickListener.this.order.getOrderid());
                    dialog.dismiss();
                }
            });
            ((TextView) dialog.findViewById(R.id.credit_card)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OrderFragment.startCreditCardPayment(PaymentTypeClickListener.this.fragment, PaymentTypeClickListener.this.order.getOrdersn());
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (!GDApplication.noPaypal) {
            // Only PayPal available, so the dialog is skipped.
            OrderFragment.startPaypalPayment(this.fragment, this.order.getOrderid());
        } else if (!GDApplication.noCreditCard || GDApplication.isAustriaEobdEnabled()) {
            // Only card payment available. If neither method is available, the click does nothing.
            OrderFragment.startCreditCardPayment(this.fragment, this.order.getOrdersn());
        }
    }
}
