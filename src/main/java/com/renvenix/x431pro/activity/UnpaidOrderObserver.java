/*
 * Receives the order list response and, when it reports code 0 with at least one order, fills the
 * home activity's unpaid-order banner from the first matching order. The banner's support link,
 * pay button and close icon get the chat, pay and close listeners from this package. Errors are
 * only printed.
 */
package com.renvenix.x431pro.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.address.OrderInfo;
import app.address.UserOrderListResponse;

public final class UnpaidOrderObserver implements io.reactivex.Observer {
    public final HomePageActivityNew activity;

    public UnpaidOrderObserver(HomePageActivityNew hpan) {
        activity = hpan;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Object response) {
        UserOrderListResponse res = (UserOrderListResponse) response;
        if (res != null && res.getCode() == 0 && res.getOrderList() != null && res.getOrderList().size() > 0) {
            int i = 0;
            while (true) {
                if (i >= res.getOrderList().size()) {
                    break;
                }
                // An order counts as unpaid when its status is 0 and its total price is not 0; for
                // example, statuses 1, 0, 0 with prices 5, 0, 9 select the third order.
                if (((OrderInfo) res.getOrderList().get(i)).getStatus() == 0
                        && ((OrderInfo) res.getOrderList().get(i)).getTotalprice() != 0) {
                    OrderInfo order = (OrderInfo) res.getOrderList().get(i);
                    // Show the unpaid order banner for the first unpaid order
                    activity.findViewById(R.id.not_paid_area).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.pay_price)).setText("US$" + order.getTotalprice());
                    TextView supportLink = (TextView) activity.findViewById(R.id.support_link);
                    // setFlags replaces all of the paint's existing flags with the underline flag
                    // alone, so anti-aliasing is turned back on in the next line.
                    supportLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    supportLink.getPaint().setAntiAlias(true);
                    supportLink.setOnClickListener(new HomePageClickListener(activity));
                    ((TextView) activity.findViewById(R.id.pay_order_name)).setText(order.getOrdername());
                    ((Button) activity.findViewById(R.id.pay_now)).setOnClickListener(new PayNowClickListener(activity, order));
                    ((ImageView) activity.findViewById(R.id.close_icon)).setOnClickListener(new ClosePayAreaClickListener(activity));
                    // Later unpaid orders are ignored.
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
