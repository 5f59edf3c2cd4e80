/*
 * Confirm handler that sends the "payment_studus_change" broadcast and then the
 * "pay_refused_Expiring" broadcast through the fragment's context. It then finishes the hosting
 * activity.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * 确定键事件，退出
 *
 */
public final class PaymentStatusClickListener implements View.OnClickListener{

    public final ExpiredOrderFragment fragment;

    @Override
    public final void onClick(View view) {
        final BaseFragment service = this.fragment;
        Context mContext = service.mContext;
        Intent intent = new Intent("payment_studus_change");
        // A null context skips only its broadcast; the activity is still finished below.
        if(mContext != null){
            mContext.sendBroadcast(intent);
        }
        final BaseFragment service2 = this.fragment;
        Context mContext2 = service2.mContext;
        Intent intent2 = new Intent("pay_refused_Expiring");
        if(mContext2 != null){
            mContext2.sendBroadcast(intent2);
        }
        // Runs after both broadcasts, so receivers are told of the change before the screen
        // closes.
        this.fragment.getActivity().finish();
    }

    public PaymentStatusClickListener(ExpiredOrderFragment fragment) {
        this.fragment = fragment;
    }
}
