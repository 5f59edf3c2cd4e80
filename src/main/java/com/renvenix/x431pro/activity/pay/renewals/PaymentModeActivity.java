package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.payment.BillInfoClickListener;
import app.payment.ExpiringRefuseListener;
import app.payment.PaymentCloseListener;
import app.payment.PaymentModeFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Payment of a created order (extras "OrderSN", "OrderCreateTime", "ProductInfo",
 * "isFromExpired"): hosts the choice of payment (PaymentModeFragment). Leaving asks first; an order
 * for expiring software reports the refusal, and the invoice can still be filled in.
 */
public class PaymentModeActivity extends BaseActivity {
    public Context context;
    public String orderNo;
    public boolean fromExpired;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_common_fragment);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            orderNo = extras.getString("OrderSN");
            fromExpired = extras.getBoolean("isFromExpired");
        }
        if (savedInstanceState == null) {
            replaceFragment(PaymentModeFragment.class.getName(), extras);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            BaseDialog dialog = new MessageDialog(this, R.string.common_title_tips, R.string.order_pay_leave_tips, false);
            dialog.setFirstButton(R.string.btn_confirm, true,
                    fromExpired ? new ExpiringRefuseListener(this) : new PaymentCloseListener(this));
            dialog.setSecondButton(R.string.billinfo, true, new BillInfoClickListener(this));
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
