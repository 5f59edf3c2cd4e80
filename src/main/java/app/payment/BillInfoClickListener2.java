/*
 * Click handler that opens BillInfoActivity for the ExpiredOrderFragment's current order number
 * and then closes the activity hosting that fragment.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.pay.renewals.BillInfoActivity;

public final class BillInfoClickListener2 implements View.OnClickListener{

    public final ExpiredOrderFragment fragment;

    @Override
    public final void onClick(View view) {
        Context mContext = this.fragment.mContext;
        Intent intent = new Intent(mContext, BillInfoActivity.class);
        Bundle bundle = new Bundle();
        // The key "orderNO" is the extra name BillInfoActivity reads the order number from, so
        // both sides must use the same spelling.
        bundle.putString("orderNO", this.fragment.orderNo);
        intent.putExtras(bundle);
        this.fragment.getActivity().startActivity(intent);
        // Finishing after startActivity drops the expired-order screen from the back stack.
        this.fragment.getActivity().finish();
    }

   public BillInfoClickListener2(ExpiredOrderFragment fragment) {
        this.fragment = fragment;
    }
}
